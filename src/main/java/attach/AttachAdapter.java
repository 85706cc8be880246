/*
 * Shows attachment items in a list, each row with a thumbnail or an audio or video icon, an
 * optional name label and a check box whose state lives on the item itself. Row views are reused
 * through a holder kept in each view's tag. Checking one box, or setting all at once, tells a
 * single optional listener whether every item is now checked. Callers read the selection back with
 * the count and collection methods.
 */
package attach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import evratix.um.app.ObjectUtils;
import evratix.um.app.UniversalImageLoader;

public class AttachAdapter extends ArrayAdapter<AttachItem> {

	/**
	 * Layout inflated for each new row; it is also passed to the base adapter.
	 */
	private static final int textViewResourceId = R.layout.ui_attach_item;
	private Context mContext;
	private LayoutInflater mInflater;
	private OnAttachStatusChangedListener mOnAttachStatusChangedListener;

	public AttachAdapter(Context context, List<AttachItem> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Child views are looked up only when a row is first built; a recycled row already carries
		// its holder as its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = holder.getView();

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Types outside 0 to 2 leave the row untouched, so a recycled row keeps the previous
		// item's picture and label.
		AttachItem item = getItem(position);

		// 0 = image, 1 = audio, 2 = video
		switch (item.getType()) {
		case 0:

			// The label view may be absent from the layout, hence the null checks; images hide it
			// so a reused audio or video row's name does not linger.
			if (holder.txtMark != null) {
				holder.txtMark.setVisibility(View.GONE);
			}
			UniversalImageLoader.displayImage(item.getFileUri(),
					holder.imageView,false,true);
			break;

		case 1:

			holder.imageView.setImageResource(R.drawable.audio);

			if (holder.txtMark != null) {
				holder.txtMark.setVisibility(View.VISIBLE);
				holder.txtMark.setText(item.getName());
			}

			break;

		case 2:

			holder.imageView.setImageResource(R.drawable.video);

			if (holder.txtMark != null) {
				holder.txtMark.setVisibility(View.VISIBLE);
				holder.txtMark.setText(item.getName());
			}

			break;

		}

		// The position is stored on the box and read back from it by the listener; each bind
		// replaces the listener with a new one.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(item.isChecked());
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object param = v.getTag();
				int position = ObjectUtils.getIntValue(param);
				AttachItem item = getItem(position);
				// The check box has already flipped itself by the time onClick runs, so toggling
				// the item keeps the model and the widget in step without a rebind.
				item.setChecked(!item.isChecked());
				v.invalidate();
				boolean status = isAllChecked();
				onAttachStatusChanged(status);
			}
		});
		return convertView;
	}

	/**
	 * Sets every item and rebinds the rows, then reports the given status rather than recomputing
	 * it.
	 */
	public void setAllChecked(boolean status) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			AttachItem item = getItem(i);
			item.setChecked(status);
		}
		this.notifyDataSetChanged();
		onAttachStatusChanged(status);
	}

	public int getCheckedCount() {
		int count = getCount();
		int result = 0;
		for (int i = 0; i < count; i++) {
			AttachItem item = getItem(i);
			if (item.isChecked()) {
				result++;
			}
		}
		return result;
	}

	public AttachItems getCheckedItems() {
		AttachItems items = new AttachItems();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			AttachItem item = getItem(i);
			if (item.isChecked()) {
				items.add(item);
			}
		}
		return items;
	}

	private void onAttachStatusChanged(boolean status) {
		if (mOnAttachStatusChangedListener != null) {
			mOnAttachStatusChangedListener.onAttachStatusChanged(status);
		}
	}

	/**
	 * True when every item is checked; on an empty list 0 equals 0, so it also returns true.
	 */
	public boolean isAllChecked() {
		int count = getCount();
		int resultCount = 0;
		for (int i = 0; i < count; i++) {
			AttachItem item = getItem(i);
			if (item.isChecked()) {
				resultCount++;
			}
		}
		if (count == resultCount) {
			return true;
		}
		return false;
	}

	public void setOnAttachStatusChangedListener(
			OnAttachStatusChangedListener listener) {
		mOnAttachStatusChangedListener = listener;
	}

	private class ViewHolder {
		public ImageView imageView;
		public CheckBox checkBox;
		public TextView txtMark;

		public View getView() {
			View convertView = mInflater.inflate(textViewResourceId, null);
			imageView = (ImageView) convertView.findViewById(R.id.imageView);
			checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			txtMark = (TextView) convertView.findViewById(R.id.txtMark);
			return convertView;
		}
	}

}
