/*
 * Listener that gets each captured MediaItem, then one final flag saying whether anything was
 * delivered.
 */
package media.core;

public interface MediaCallback {
	void callback(MediaItem mi);
	void complete(boolean changed);
}
