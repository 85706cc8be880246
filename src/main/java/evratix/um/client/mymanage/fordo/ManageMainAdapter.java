/*
 * Renders each TypeItem as a row, using its toString() as the label and its hashCode() as a count
 * badge that is hidden when the value is zero. Recycled rows reuse their TextViews through a
 * Handle stored in the view's tag, so findViewById runs only when a row is first inflated.
 */
package evratix.um.client.mymanage.fordo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import evratix.um.client.myhistory.TypeItem;

public class ManageMainAdapter extends ArrayAdapter<TypeItem> {

	static final int textViewResourceId = R.layout.messagemain_item;

	private LayoutInflater inflater;
	private Context mContext;

	public ManageMainAdapter(Context context, List<TypeItem> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Handle handle = null;
		// A new row is inflated and given a Handle only when there is no view to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.messagemain_item, null);
			handle = new Handle();
			handle.setVale(convertView);
			convertView.setTag(handle);
		} else {
			handle = (Handle) convertView.getTag();
		}
		TypeItem item = this.getItem(position);
		handle.txt.setText(item.toString());
		if (item.hashCode() == 0) {
			// 8 is View.GONE and 0 is View.VISIBLE; the badge is set in both branches so a
			// recycled view never keeps an old number.
			handle.nub.setVisibility(8);
			handle.nub.setText(String.valueOf(item.hashCode()));
		} else {
			handle.nub.setVisibility(0);
			handle.nub.setText(String.valueOf(item.hashCode()));
		}
		return convertView;
	}

	/**
	 * Caches the label and badge views of one row.
	 */
	class Handle {
		TextView txt;
		TextView nub;

		public void setVale(View convertView) {
			txt = (TextView) convertView.findViewById(R.id.message_textView);
			nub = (TextView) convertView.findViewById(R.id.message_numb);
		}

	}

}
