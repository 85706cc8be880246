/*
 * Form view for a spot-check reply: it shows a read-only summary of a SpotChkInfo and collects the
 * reply text the user types. setValue fills the summary, and checkValue adds a message to a shared
 * StringCollection when the reply is empty. getValue returns the typed text for the caller to
 * submit.
 */
package evratix.um.client.mycheckup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.SpotChkInfo;

import evratix.android.core.StringCollection;

public class CheckUpInfo extends FrameLayout {
	Activity mContext;

	public CheckUpInfo(Context context) {
		super(context);
		// The context is cast to Activity, so this view can only be built from an Activity
		// context.
		mContext = (Activity) context;

		View view = LayoutInflater.from(context).inflate(R.layout.checkupinfo, null);
		setUIConfig(view);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void setUIConfig(View view) {
		txtDesc = (TextView) view.findViewById(R.id.txtDesc);
		txtDeal = (EditText) view.findViewById(R.id.txtDeal);
	}

	private TextView txtDesc;
	private EditText txtDeal;

	public void checkValue(StringCollection strValue) {
		if (TextUtils.isEmpty(txtDeal.getText())) {
			// Only adds to the caller's collection; the caller decides whether any entry blocks
			// submission.
			strValue.add("回复描述不能为空");
		}
	}

	public String getValue() {
		return txtDeal.getText().toString();
	}

	public void setValue(SpotChkInfo spotChkInfo) {
		StringBuffer sb = new StringBuffer();
		// Builds three CRLF-separated lines: the summary, then the labelled c_db_create_date, then
		// the labelled c_over_date, with no trailing line break.
		sb.append(spotChkInfo.c_summary).append("\r\n");
		sb.append("分派时间:").append(spotChkInfo.c_db_create_date).append("\r\n");
		sb.append("回复期限:").append(spotChkInfo.c_over_date);
		String txt = sb.toString();
		txtDesc.setText(txt);
	}
}
