/*
 * An ArrayList of MediaGridItem with no added behavior.
 */
package com.elmeza.media;

import java.util.ArrayList;

public class MediaGridItems extends ArrayList<MediaGridItem> {

}
