/*
 * Shows Message rows sorted newest first, each with a numbered timestamp, body, new or opened icon
 * and a checkbox. Selection and read state live on the Message objects (isChecked, isNew), and
 * MessagList reads these same states when it deletes. Read-state changes are written back through
 * DBMsgHelper.setStatue, and every change calls notifyDataSetChanged to redraw.
 */
package evratix.um.client.mymessage;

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

import evratix.um.app.ObjectUtils;
import evratix.um.cache.DBMsgHelper;

public class MessageListAdapter extends ArrayAdapter<Message> {
	private Context context;
	private LayoutInflater mInflater;
	private static int textViewResourceId = R.layout.message_list_item3;
	
	public MessageListAdapter(Context context, List<Message> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// Sorting once here makes positions, numbering and getItem all follow newest-first order.
		sort(new MessageComparator());
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views cached in a ViewHolder tag; a recycled row reuses
		// its holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, null);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message message = getItem(position);
		Date date = message.dateTime.toJavaDate();
		
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf1.format(date);
		// The position is shown 1-based, so the first row's title is 1. followed by its timestamp
		// in yyyy-MM-dd HH:mm:ss form.
		time = String.format("%s.%s", position + 1, time);
		holder.txtTitle.setText(time);
		
		holder.txtDesc.setText(message.body);
		if (message.isNew) {
			holder.imageView.setImageResource(R.drawable.msg_new);
		} else {
			holder.imageView.setImageResource(R.drawable.msg_open);
		}
		// The tag is rewritten on every bind, so a recycled checkbox toggles the item now shown in
		// its row, not the one it first held.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(message.isChecked);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = ObjectUtils.getIntValue(v.getTag());
				Message msg = getItem(position);
				msg.isChecked = !msg.isChecked;
				notifyDataSetChanged();
			}
		});

		holder.btnRevert.setTag(position);
		holder.btnRevert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		return convertView;
	}

	public void markRead() {
		MessageCollection temps = new MessageCollection();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Message item = getItem(i);
			// Only items that are both checked and still new are marked read and saved.
			if (item != null && item.isChecked && item.isNew) {
				item.isNew = false;
				temps.add(item);
			}
		}
		DBMsgHelper.setStatue(temps);
		notifyDataSetChanged();
	}

	public void setChecked(boolean isAll) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Message item = getItem(i);
			if (item != null) {
				item.isChecked = isAll;
			}
		}
		notifyDataSetChanged();
	}

	public void onItemClick(int position) {
		Message msg =getItem(position);
		// Only a new message is written to the database; an already-read one is just redrawn.
		if (msg.isNew) {
			msg.isNew = false;
			DBMsgHelper.setStatue(msg);
		}
		notifyDataSetChanged();
	}
}
