/*
 * Lists Message items in a checkable list and keeps their read state in the database. getView
 * binds each row through a reused ViewHolder. It labels the row with its 1-based position and
 * formatted timestamp and picks an icon from isNew. markRead, setChecked and onItemClick change
 * the isNew or isChecked flags on the held Message objects, pass changed items to
 * DBMsgUpHelper.setStatue, then call notifyDataSetChanged so getView redraws from the new flags.
 */
package evratix.um.client.mycheckup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import solnelia.um.client.work.R;

import ro.Message;
import ro.MessageCollection;

import evratix.um.cache.DBMsgUpHelper;
import evratix.um.client.mymessage.ViewHolder;

public class CheckUpAdapter extends ArrayAdapter<Message> {
	private static int textViewResourceId = R.layout.message_list_item3;
	private Context context;
	private LayoutInflater mInflater;

	public CheckUpAdapter(Context context, List<Message> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row exists, so a row is inflated and its holder is
		// stored in the tag; recycled rows read that tag back instead of looking the views up
		// again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, null);
			holder.initView(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Message message = getItem(position);
		Date date = message.dateTime.toJavaDate();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf1.format(date);
		// Prefixes the 1-based position, so position 4 gives "5." followed by the formatted
		// timestamp.
		time = String.format("%s.%s",position + 1, time);

		holder.txtTitle.setText(time);
		holder.txtDesc.setText(message.body);
		if (message.isNew) {
			holder.imageView.setImageResource(R.drawable.msg_new);
		}
		else {
			holder.imageView.setImageResource(R.drawable.msg_open);
		}
		// INVISIBLE rather than GONE, so the checkbox keeps its layout space while hidden.
		holder.checkBox.setVisibility(View.INVISIBLE);
		return convertView;
	}

	public void markRead() {
		MessageCollection temps = new MessageCollection();
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			Message item = getItem(i);
			if (item == null) {
				continue;
			}
			// Only items that are both checked and still new are collected, so read items are not
			// written again; when none qualify, an empty collection is still passed to setStatue.
			if (item.isChecked && item.isNew) {
				item.isNew = false;
				temps.add(item);
			}
		}
		DBMsgUpHelper.setStatue(temps);
		this.notifyDataSetChanged();
	}

	public void setChecked(boolean isAll) {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			Message item = getItem(i);
			if (item == null) {
				continue;
			}
			item.isChecked = isAll;
		}
		this.notifyDataSetChanged();
	}

	public void onItemClick(int position) {
		Message msg = getItem(position);
		// The message is cleared and stored only on its first open; later clicks just redraw the
		// list.
		if (msg.isNew) {
			msg.isNew = false;
			DBMsgUpHelper.setStatue(msg);
		}
		this.notifyDataSetChanged();
	}
}
