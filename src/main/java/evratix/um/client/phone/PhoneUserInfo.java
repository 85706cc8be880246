/*
 * Shows one contact's details and lets the user dial or text that contact's number. It reads a
 * UserInfo passed in the "UserInfo" intent extra, fills the text views from it, and keeps PdaTel
 * as the number both buttons use. If the extra is missing, the views keep their layout text and
 * both buttons only show an empty-number message.
 */
package evratix.um.client.phone;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.UserInfo;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBase;

/**
 * 功能描述：联系人具体信息
 */

public class PhoneUserInfo  extends ActivityBase {
	
	private PhoneUserInfo wThis = this;
	private Button btnCall;
	private Button btnSMS;
	/**
	 * Stays null when no UserInfo extra arrives, which makes both buttons take the empty-number
	 * path.
	 */
	private String num;
	private TextView txtId;
	private TextView txtUserName;
	private TextView txtPdaTel;
	private TextView txtDeptName;
	private TextView txtType;
	private TextView txtDesc;
	private TextView txtSex;
	private TextView txtBirthday;
	private TextView txtAddr;

	@Override
	public int getContentViewLayout() {
		return R.layout.phone_user_info;
	}

	@Override
	public void onActivated() {
		createView();
	}
	private void createView() {
		btnCall = (Button) findViewById(R.id.btnCall);
		btnCall.setOnClickListener(myClickListener);
		btnSMS = (Button) findViewById(R.id.btnSMS);
		btnSMS.setOnClickListener(myClickListener);
		txtId = (TextView) findViewById(R.id.txtId);
		txtUserName = (TextView) findViewById(R.id.txtUserName);
		txtPdaTel = (TextView) findViewById(R.id.txtPdaTel);
		txtDeptName = (TextView) findViewById(R.id.txtDeptName);
		txtType = (TextView) findViewById(R.id.txtType);
		txtDesc = (TextView) findViewById(R.id.txtDesc);
		txtSex = (TextView) findViewById(R.id.txtSex);
		txtBirthday = (TextView) findViewById(R.id.txtBirthday);
		txtAddr = (TextView) findViewById(R.id.txtAddr);

		setViewText();
	}

	private void setViewText() {
		// The extra must be Serializable; PhoneExpandUI2 puts result.userInfo under this key.
		UserInfo userInfo = (UserInfo) this.getIntent().getSerializableExtra("UserInfo");
		if (userInfo != null) {
			num = userInfo.PdaTel;
			txtId.setText(userInfo.LoginName);
			txtUserName.setText(userInfo.UserName);
			txtPdaTel.setText(userInfo.PdaTel);
			txtDeptName.setText(userInfo.DeptName);
			txtType.setText(userInfo.MapName);
			txtDesc.setText(userInfo.Desc);
			txtSex.setText(userInfo.Sex);
			txtBirthday.setText(userInfo.BirthDay);
		}
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Checked before the switch, so a null or empty number blocks both calling and
			// texting.
			if (TextUtils.isEmpty(num)) {
				MsgBox.makeTextSHORT(wThis,"电话号码为空");
			} else {
				switch (v.getId()) {
					case R.id.btnCall : {
						// ACTION_DIAL opens the dialer with the number filled in and does not
						// place the call itself.
						Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
						startActivity(intentCall);
						break;
					}
					case R.id.btnSMS : {
						// The smsto: scheme opens a message composer addressed to this number.
						Intent intentSMS = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
						startActivity(intentSMS);
						break;
					}
				}
			}
		}
	};
}
