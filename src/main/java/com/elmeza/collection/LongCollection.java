/*
 * A plain ArrayList of boxed Long values, with no added behavior.
 */
package com.elmeza.collection;

import java.util.ArrayList;

public class LongCollection extends ArrayList<Long> {
}
