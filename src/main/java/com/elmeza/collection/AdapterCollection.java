/*
 * A plain ArrayList of Android Adapter objects, with no added behavior.
 */
package com.elmeza.collection;

import android.widget.Adapter;

import java.util.ArrayList;

public class AdapterCollection extends ArrayList<Adapter> {
}
