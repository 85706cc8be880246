/*
 * A list of MediaItem whose addItem overloads build each item from a path or File, optionally with
 * a MediaTypeEnum, and append it at the end. Each call adds one item, duplicates included.
 */
package com.elmeza.media;

import java.io.File;
import java.util.ArrayList;

public class MediaItems extends ArrayList<MediaItem> {

    public void addItem(String sourcePath){
        MediaItem item = new MediaItem(sourcePath);
        add(item);
    }

    public void addItem(File sourceFile){
        MediaItem item = new MediaItem(sourceFile);
        add(item);
    }

    public void addItem(String sourcePath, MediaTypeEnum mediaType){
        MediaItem item = new MediaItem(sourcePath, mediaType);
        add(item);
    }

    public void addItem(File sourceFile, MediaTypeEnum mediaType){
        MediaItem item = new MediaItem(sourceFile, mediaType);
        add(item);
    }

}
