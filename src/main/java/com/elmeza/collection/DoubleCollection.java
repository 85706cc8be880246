/*
 * A plain ArrayList of boxed Double values, with no added behavior.
 */
package com.elmeza.collection;

import java.util.ArrayList;

public class DoubleCollection extends ArrayList<Double> {
}
