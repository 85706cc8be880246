/*
 * Shared instance that opens a map screen, passing a MapValue as the SelectResult extra. It also
 * holds one completion listener for the result. The listener is set before launch and is fired
 * once by onCompleted, which then clears it.
 */
package evratix.um.map;

import android.content.Context;
import android.content.Intent;

import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.OnCompletedListener;
import evratix.um.maptencent.ActivityTencentMap;

public class MapManager {
	public static MapManager value = new MapManager();

	public void show(Context context, boolean isNavigation) {
		MapValue mapValue = new MapValue();
		mapValue.mapHandleType = MapHandleType.position;
		this.show(context, mapValue, isNavigation);
	}

	// 调用
	public void show(Context context, MapValue mapValue, boolean isNavigation) {
		Intent intent = new Intent();
		intent.putExtra("SelectResult", mapValue);
		// Navigation mode opens the Tencent map activity; otherwise MapActivity is opened.
		if (!isNavigation) {
			intent.setClass(context, MapActivity.class);
		} else {
			intent.setClass(context, ActivityTencentMap.class);
		}
		context.startActivity(intent);
	}

	public void show(Context context, MapValue mapValue,
			OnCompletedListener handler, boolean isNavigation) {
		onCompletedListener = handler;
		show(context, mapValue, isNavigation);
	}

	private OnCompletedListener onCompletedListener = null;

	public void setOnCompletedListener(OnCompletedListener handler) {
		onCompletedListener = handler;
	}

	/**
	 * Calls and then drops the listener, so a second call without a new listener does nothing.
	 */
	public void onCompleted(MapValue item) {
		if (onCompletedListener != null) {
			onCompletedListener.onCompleted(item);
			onCompletedListener = null;
		}
	}
}
