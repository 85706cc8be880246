/*
 * Launches the map settings activity and keeps the caller's completion listener in a static field,
 * so that screen can report back later through onMapSetCompleted. Each showMapSet call replaces
 * the previously stored listener.
 */
package evratix.um.maptencent;

import android.content.Context;
import android.content.Intent;

public class ActivityMapSetUtils {


	public static interface OnMapSetCompletedListener{
		void onMapSetCompleted();
	}

	private static OnMapSetCompletedListener mOnMapSetCompletedListener = null;
	public static void showMapSet(Context context,OnMapSetCompletedListener l){
		mOnMapSetCompletedListener = l;
		Intent intent = new Intent(context, ActivityMapSet.class);
		context.startActivity(intent);
	}

	public static void onMapSetCompleted() {
		if(mOnMapSetCompletedListener!=null) mOnMapSetCompletedListener.onMapSetCompleted();
	}


}
