/*
 * Binds IUploader records to rows of the history list and keeps each record's checked flag in step
 * with its row checkbox. getView fills a recycled HistoryViewHolder and gives the row at
 * HistoryUtils.position the opened icon. setChecked and the per-row checkbox listener change the
 * checked field on the records themselves, which History reads when deleting.
 */
package evratix.um.client.myhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import solnelia.um.client.work.R;

import evratix.um.upload.core.IUploader;

public class HistoryAdapter extends ArrayAdapter<IUploader> {
	private static int textViewResourceId = R.layout.history_list_item;
	private History mHistory;
	private LayoutInflater mInflater;

	public HistoryAdapter(History context, List<IUploader> objects) {
		super(context, textViewResourceId, objects);
		this.mHistory = context;
		mInflater = LayoutInflater.from(mHistory);
	}

	public void setChecked(boolean isAll) {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			IUploader item = getItem(i);
			if (item == null) {
				continue;
			}
			item.checked = isAll;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = mInflater.inflate(textViewResourceId, null);
			holder.initView(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		IUploader entity = getItem(position);
		
		holder.txtTitle.setText(entity.getTitleHistory());

		// Only the row the user last opened gets msg_open; after a reset sets position to -1,
		// every row shows msg_new.
		if (position == HistoryUtils.position) {
			holder.imageView.setImageResource(R.drawable.msg_open);
			
		}
		else {
			holder.imageView.setImageResource(R.drawable.msg_new);
		}

		holder.txtAddr.setText(entity.getAddr());
		holder.txtDesc.setText(entity.getDesc());
		holder.txtDate.setText(entity.getCreateDate());
		holder.checkBox.setChecked(entity.checked);
		// The position goes in the tag because the holder and checkbox are reused for other rows;
		// the listener reads the tag at click time to find the current record.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int pos = Integer.parseInt(v.getTag().toString());
					IUploader entity = getItem(pos);
					// The record is toggled and the list redrawn, so the checkbox keeps showing
					// entity.checked even after its row is recycled.
					entity.checked = !entity.checked;
					notifyDataSetChanged();
				}
			});
		return convertView;
	}
}
