package com.elmeza.media;

/**
 * MediaGridItems 的元素；尚无使用者
 */
public class MediaGridItem {
}
