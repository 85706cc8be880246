/*
 * A plain ArrayList of Android View objects, with no added behavior.
 */
package com.elmeza.collection;

import android.view.View;

import java.util.ArrayList;

public class ViewCollection extends ArrayList<View> {
}
