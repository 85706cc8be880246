/*
 * Reports a media operation's outcome with a flag, a collection and a single item.
 */
package com.elmeza.media;

public interface MediaCallback {
    void mediaCallback(boolean success, MediaItems items, MediaItem item);
}
