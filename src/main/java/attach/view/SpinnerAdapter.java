/*
 * Adapter for PopupWindowList rows, each showing an item's toString beside a checkbox that is
 * ticked for the selected position. PopupWindowList's setSelection keeps that position in sync,
 * and getView reuses row views through a ViewHolder stored in the view tag.
 */
package attach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solnelia.um.client.work.R;

public class SpinnerAdapter<T> extends ArrayAdapter<T> {
	private static final int textViewResourceId = R.layout.spinner_item;
	Context mContext;
	LayoutInflater mLayoutInflater;
	/**
	 * -1 means no row is ticked.
	 */
	int mSelectedItemPosition = -1;

	public SpinnerAdapter(Context context, List<T> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * The array is copied into a growable list, so clear() works as on a list-built adapter.
	 */
	@SuppressWarnings("unchecked")
	public SpinnerAdapter(Context context, T[] objects) {
		super(context, textViewResourceId, new ArrayList<T>(Arrays.asList(objects)));
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * An empty adapter resets to -1; otherwise the position is stored without a range check, and
	 * an out-of-range value ticks no row.
	 */
	public void setSelection(int position) {
		if (getCount() > 0) {
			this.mSelectedItemPosition = position;
		} else {
			this.mSelectedItemPosition = -1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions at or past the count skip binding and return convertView as given, which may
		// be null.
		if (position < getCount()) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = holder.getView();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			T item = getItem(position);
			holder.textView.setText(item.toString());
			holder.checkBox.setChecked(this.mSelectedItemPosition == position);
		}

		return convertView;
	}

	/**
	 * Holds the row's text and checkbox, found once at inflation, so recycled rows skip the
	 * lookups.
	 */
	private class ViewHolder {
		private TextView textView;
		private CheckBox checkBox;

		private ViewHolder() {
		}

		private View getView() {
			View convertView = SpinnerAdapter.this.mLayoutInflater.inflate(R.layout.spinner_item, null);
			this.textView = ((TextView) convertView.findViewById(R.id.textView));
			this.checkBox = ((CheckBox) convertView.findViewById(R.id.checkBox));
			return convertView;
		}
	}
}
