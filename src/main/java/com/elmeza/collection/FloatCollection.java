/*
 * A plain ArrayList of boxed Float values, with no added behavior.
 */
package com.elmeza.collection;

import java.util.ArrayList;

public class FloatCollection extends ArrayList<Float> {
}
