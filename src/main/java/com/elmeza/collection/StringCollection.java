/*
 * A plain ArrayList of String values, with no added behavior.
 */
package com.elmeza.collection;

import java.util.ArrayList;

public class StringCollection extends ArrayList<String> {
}
