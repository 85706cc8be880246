/*
 * Shows a fixed list of three service numbers with icons. Tapping an entry asks for confirmation
 * and then opens the phone dialer with that number pre-filled. ACTION_DIAL does not place the call
 * itself. The name, number and icon for each row come from three parallel arrays indexed by list
 * position.
 */
package evratix.um.client.mian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import solnelia.um.client.work.R;

import evratix.um.app.ActivityBase;

public class ClientCall extends ActivityBase implements
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * NumDATA, DATA and IMAGEList are parallel: index i of each describes the same row. getCount
	 * uses DATA.length, so all three must have the same length and order.
	 */
	private static final String[] NumDATA = { "12319", "120", "110" };
	private static final String[] DATA = { "城管局", "急救", "报警" };
	private static final int[] IMAGEList = { R.drawable.call_12319,
			R.drawable.call_120, R.drawable.call_110 };
	private ListView lv_call;
	private ClientCall wThis = this;
	/**
	 * Shared with the dialog's click handler, which reads it only when pressed. The dialer
	 * therefore receives the number from the most recent tap.
	 */
	private String tel = "";

	@Override
	public int getContentViewLayout() {
		return R.layout.client_call;
	}

	@Override
	public void onActivated() {
		lv_call = (ListView) findViewById(R.id.lv_call);
		lv_call.setAdapter(new EfficientAdapter(this));
		lv_call.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		tel = NumDATA[position];
		// A number that fails the global phone number check produces no dialog and no feedback.
		if (PhoneNumberUtils.isGlobalPhoneNumber(tel)) {
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("语音呼叫");
			dialog.setCancelable(true);
			dialog.setMessage("确定拨打" + DATA[position] + "?");
			dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(
							"android.intent.action.DIAL",
							Uri.parse("tel://" + tel));
					startActivity(intent);
				}
			}).setNegativeButton("否", null);
			dialog.show();
		}
	}

	private class EfficientAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// The inflater is built from the enclosing activity; the context argument is not used.
			mInflater = LayoutInflater.from(wThis);
		}

		public int getCount() {
			return DATA.length;
		}

		public Object getItem(int position) {
			// Returns the position itself, boxed as an Integer, because the rows are addressed
			// only by index into the arrays.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered. Recycled rows reuse the
			// holder stored in the tag, which avoids repeated findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ui_call_item, null);
				holder = new ViewHolder();
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.txtTitle);
				holder.txtNum = (TextView) convertView.findViewById(R.id.txtNum);
				holder.txtImg = (ImageView) convertView.findViewById(R.id.txtImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtTitle.setText(DATA[position]);
			holder.txtNum.setText(NumDATA[position]);
			holder.txtImg.setImageResource(IMAGEList[position]);
			// Set on every call, so recycled rows get the background again along with the new text
			// and image.
			convertView.setBackgroundResource(R.drawable.bg_list_item_nodefault);
			return convertView;
		}

		private class ViewHolder {
			TextView txtTitle;
			TextView txtNum;
			ImageView txtImg;
		}
	}
}
