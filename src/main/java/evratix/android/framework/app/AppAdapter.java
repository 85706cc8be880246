/*
 * ArrayAdapter that shows items in the platform simple spinner item layout, with its dropdown
 * layout read from Global.value.simple_spinner_dropdown_item at construction time.
 */
package evratix.android.framework.app;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 基础Adapter封装
 */
public class AppAdapter<T> extends ArrayAdapter<T> {

	final static int textViewResourceId = android.R.layout.simple_spinner_item;
	final static int resource = android.R.layout.simple_spinner_dropdown_item;

	public AppAdapter(Context context, List<T> objects) {
		super(context, textViewResourceId, objects);
		setDropDownViewResource(Global.value.simple_spinner_dropdown_item);
	}
}
