/*
 * Renders SpotChkInfo rows for the spot-check list. getView inflates the item layout only for a
 * row that is not being recycled, and caches its three text views in a ViewHolder stored as the
 * view's tag. It then fills them with a numbered summary, the creation date and the deadline.
 * ArrayAdapter keeps the caller's list, so removals through this adapter change that list.
 */
package evratix.um.client.spotchk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import ro.SpotChkInfo;

public class SpotChkListAdapter extends ArrayAdapter<SpotChkInfo> {

	private static int textViewResourceId = R.layout.spot_chk_list_item;

	boolean isShowCheckBox = false;

	private LayoutInflater mInflater;

	private Context context;

	public SpotChkListAdapter(Context context, List<SpotChkInfo> objects,
			boolean isShowCheckBox) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		this.isShowCheckBox = isShowCheckBox;
	}

	/**
	 * True only for positions from 0 to getCount()-1; an empty adapter always gives false.
	 */
	private boolean checkView(int position) {
		int size = getCount();
		if (size > 0 && position <= (size - 1))
			return true;
		return false;
	}

	public class ViewHolder {
		public TextView txtTitle;
		public TextView txtStartDate;
		public TextView txtLastDate;

		public void initView(View convertView) {
			txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			txtStartDate = (TextView) convertView
					.findViewById(R.id.txtStartDate);
			txtLastDate = (TextView) convertView.findViewById(R.id.txtLastDate);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, so only new views are
		// inflated and looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (checkView(position)) {
			SpotChkInfo task = getItem(position);
			if (task != null) {
				// Numbers are 1-based: position 0 with summary "X" shows "1.X".
				String txt = String.format("%s.%s", position + 1,
						task.c_summary);
				holder.txtTitle.setText(txt);
				holder.txtStartDate.setText(task.c_db_create_date);
				holder.txtLastDate.setText(task.c_over_date);
			}
		}
		return convertView;
	}
}
