/*
 * A plain ArrayList of java.io.File objects, with no added behavior.
 */
package com.elmeza.collection;

import java.io.File;
import java.util.ArrayList;

public class FileCollection extends ArrayList<File> {
}
