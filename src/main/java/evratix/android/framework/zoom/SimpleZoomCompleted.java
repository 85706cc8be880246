/*
 * Callback invoked once the zoom viewer activity finishes.
 */
package evratix.android.framework.zoom;

public interface SimpleZoomCompleted {
	  void simpleZoomCompleted();
}
