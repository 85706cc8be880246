/*
 * A plain ArrayList of boxed Integer values, with no added behavior.
 */
package com.elmeza.collection;

import java.util.ArrayList;

public class IntCollection extends ArrayList<Integer> {
}
