/*
 * Pops up a list of message labels whose rows can each be deleted, and dims the host activity's
 * window while it is shown. The constructor casts the context to Activity, wraps the caller's
 * MessageCollection in LabelAdapeter and builds the window at once. Deleting a row removes the
 * Message from that same collection object, so the caller sees the removal. dismiss, which the OK
 * text calls, runs WordUtils.setTextView and restores full window opacity.
 */
package evratix.um.client.mycase;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import ro.Message;
import ro.MessageCollection;

import evratix.um.client.mytask.WordUtils;

public class PopLabel extends PopupWindow {

	Context mContext;
	ListView labelListView;
	TextView btnAdd;
	MessageCollection lisCollection = new MessageCollection();
	LabelAdapeter adapeter;
	Activity myActivity;
	WindowManager.LayoutParams lp;

	public PopLabel(Context context, MessageCollection list) {
		mContext = context;
		myActivity = (Activity) context;
		// The caller's collection object itself is kept, not a copy, and the adapter is built on
		// it.
		lisCollection = list;
		// The window attributes are kept so the same object can be set to alpha 0.5 on opening and
		// back to 1 on dismiss.
		lp = myActivity.getWindow().getAttributes();
		adapeter = new LabelAdapeter(context, lisCollection);
		setCreanPopWindow();
	}

	@Override
	public void dismiss(){
		super.dismiss();
		WordUtils.setTextView();
		lp.alpha = 1f;
		myActivity.getWindow().setAttributes(lp);
	}

	private void setCreanPopWindow() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.pop_label, null);
		Display currentDisplay = myActivity.getWindowManager()
				.getDefaultDisplay();
		int w = currentDisplay.getWidth();
		currentDisplay.getHeight();
		setContentView(contentView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width is half the display width plus 200 pixels, for example 740 on a
		// 1080-pixel-wide display; the height wraps the content.
		setWidth((w / 2) + 200);
		setFocusable(true);
		setOutsideTouchable(false);
		setTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		labelListView = (ListView) contentView.findViewById(R.id.poplabelist);
		labelListView.setAdapter(adapeter);
		btnAdd = (TextView) contentView.findViewById(R.id.poplabelOk);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopLabel.this.dismiss();
			}
		});
		// 弹出时背景变暗
		lp.alpha = 0.5f;
		myActivity.getWindow().setAttributes(lp);
	}

	class LabelAdapeter extends ArrayAdapter<Message> {
		static final int textViewResourceId = R.layout.pop_label_item;

		public LabelAdapeter(Context context, List<Message> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Handler handler;

			// Row views are reused. The Handler holder caches the name and delete views in the
			// view tag, so findViewById runs only when a row is first inflated.
			if (convertView == null) {
				handler = new Handler();
				convertView = LayoutInflater.from(mContext).inflate(
						textViewResourceId, null);

				handler.name = (TextView) convertView
						.findViewById(R.id.label_item_name);
				handler.btnDel = (ImageView) convertView
						.findViewById(R.id.label_item_image);
				convertView.setTag(handler);
			} else {
				handler = (Handler) convertView.getTag();
			}

			Message item = getItem(position);
			handler.name.setText(item.body);

			// The row's Message is stored on the delete icon, so the click reads the item from the
			// clicked view rather than from the position, which can change after a removal.
			handler.btnDel.setTag(item);
			handler.btnDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message ms = (Message) v.getTag();
					lisCollection.remove(ms);
					// Because the adapter was built on lisCollection, removing from it and
					// notifying is enough to redraw the list without that row.
					LabelAdapeter.this.notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}

	/**
	 * Holds one row's views; it has nothing to do with android.os.Handler.
	 */
	class Handler {
		public TextView name;
		public ImageView btnDel;
	}
}
