/*
 * Static view helpers: addView calls with fixed size parameters that do nothing on null input,
 * shared size constants, and joining a string list into one multi-line string.
 */
package evratix.um.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;

public class ViewUtils {
	public static String tag = "fuck and shift";

	public static void reset() {

	}

	/**
	 * Does nothing when either the parent or the view is null.
	 */
	public static void addView_FILL_WRAP(ViewGroup g, View view) {
		if (g != null) {
			if (view != null) {
				g.addView(view, FILL_PARENT, WRAP_CONTENT);
			}
		}
	}

	public static void addView_FILL_FILL(ViewGroup g, View view) {
		if (g != null) {
			if (view != null) {
				g.addView(view, FILL_PARENT, FILL_PARENT);
			}
		}
	}

	public static final int FILL_PARENT = LayoutParams.FILL_PARENT;
	public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	public static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;

	/**
	 * Returns null for a null or empty list, the single element as is, and otherwise the elements
	 * joined by CRLF, so [a, b, c] gives a, b and c on three lines with no trailing break; a null
	 * element is written as the text null.
	 */
	public static String getValue(ArrayList<String> tempValue) {
		String value = null;
		if (tempValue != null) {
			if (tempValue.size() > 0) {
				if (tempValue.size() == 1) {
					value = tempValue.get(0);
				} else {
					int size = tempValue.size();
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < size; i++) {
						String v = tempValue.get(i);
						if (i != 0) {
							sb.append("\r\n");
						}
						sb.append(v);
					}
					value = sb.toString();
				}
			}
		}
		return value;
	}
}
