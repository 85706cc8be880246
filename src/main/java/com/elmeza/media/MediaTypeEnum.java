/*
 * Enumerates media kinds an item can carry, plus nothing and other.
 */
package com.elmeza.media;

public enum MediaTypeEnum {
    nothing, image, video, audio, other
}
