/*
 * Launches UIZoom for an image path and relays its finish to an optional SimpleZoomCompleted
 * callback held by the static value instance.
 */
package evratix.android.framework.zoom;

import android.content.Context;
import android.content.Intent;

public class ZoomHolder {
	
	public static ZoomHolder value = new ZoomHolder();
	
	/**
	 * A null context does nothing; the "path" key matches what UIZoom reads.
	 */
	public void show(Context context,String path){
		if(context != null){
		     Intent intent = new Intent();
			 intent.putExtra("path", path);
			 intent.setClass(context, UIZoom.class);
			 context.startActivity(intent);
		}
	}
	
	SimpleZoomCompleted simpleZoomCompleted = null;
	
	 public void simpleZoomCompleted(){
		 if(simpleZoomCompleted != null){
			 simpleZoomCompleted.simpleZoomCompleted();
		}
	 }

	 public void setSimpleZoomCompleted(SimpleZoomCompleted simpleZoomCompleted) {
	     this.simpleZoomCompleted = simpleZoomCompleted;
	}
}
