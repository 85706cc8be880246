/*
 * Callback that receives a whole MediaItemList in a single call.
 */
package media.core;

public interface MediaAddCallback {
	void callback(MediaItemList  list);
}
