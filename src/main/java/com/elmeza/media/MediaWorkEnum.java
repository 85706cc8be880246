/*
 * Enumerates work modes: single image, video or audio, multi-camera, or nothing.
 */
package com.elmeza.media;

public enum MediaWorkEnum {
    nothing, single_image, single_video, single_audio, multi_camera
}
