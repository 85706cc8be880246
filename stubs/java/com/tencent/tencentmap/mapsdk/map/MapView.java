package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mapsdk.a.d.b;

/**
 * Stand-in for the Tencent raster map SDK's map view. The drawing, camera and touch handling are
 * in the SDK's internal view it extends.
 */
public class MapView extends b {

	private TencentMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TencentMap getMap() {
		if (map == null) {
			map = new TencentMap(controller);
		}
		return map;
	}
}
