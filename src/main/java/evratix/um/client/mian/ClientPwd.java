/*
 * Changes the current user's password. The button checks that both fields are filled and match,
 * then PAsyncTask sends the user id and trimmed new password to ServiceHandle.UpdatePassWord off
 * the UI thread. The task turns exceptions and null replies into failed results, so onPostExecute
 * always gets an object and shows either a success message that closes the screen or the error
 * text.
 */
package evratix.um.client.mian;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import solnelia.um.client.work.R;

import ro.UpdatePassWordPara;
import ro.UpdatePassWordRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBase;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class ClientPwd extends ActivityBase {

	private EditText txt_pwd1;
	private EditText txt_pwd2;
	private Button btn_pwd;
	private ProgressDialog pDialog;
	private ClientPwd wThis;

	@Override
	public int getContentViewLayout() {
		return R.layout.client_pwd;
	}
	/**
	 * Dismisses the progress dialog if it exists and hides the keyboard before the screen closes.
	 */
	@Override
	public void finish() {
		if (pDialog!=null) {
			pDialog.dismiss();
		}	
		hideSoftInput(txt_pwd2);
		super.finish();
	}
	@Override
	public void onActivated() {
		initLayout();
		// pDialog and wThis are only used after a click starts the task, so setting them after
		// initLayout is enough.
		pDialog = DialogUtils.getDialogWorking(this);
		wThis=this;
	}

	private void initLayout() {
		txt_pwd1 = (EditText) findViewById(R.id.txt_pwd1);
		txt_pwd2 = (EditText) findViewById(R.id.txt_pwd2);
		btn_pwd = (Button) findViewById(R.id.btn_pwd);

		btn_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// Checks run in order (empty new password, empty confirmation, then a mismatch
					// compared on the untrimmed text), and only the first failure is shown.
					if (TextUtils.isEmpty(txt_pwd1.getText()))
						MsgBox.show(ClientPwd.this, "新密码不能为空");
					else if (TextUtils.isEmpty(txt_pwd2.getText()))
						MsgBox.show(ClientPwd.this, "确认密码不能为空");
					else if (!txt_pwd1.getText().toString()
							.equals(txt_pwd2.getText().toString()))
						MsgBox.show(ClientPwd.this, "新密码和确认密码不一致");
					else{
						UpdatePassWordPara para=new UpdatePassWordPara();
						para.userId=Environments.CurUser.id;
						para.newPassWord=txt_pwd1.getText().toString().trim();
						new PAsyncTask().execute(new UpdatePassWordPara[]{para});
					}
				} catch (Exception e) {
					MsgBox.show(ClientPwd.this, e.toString());
				}
			}
		});
	}

	private class PAsyncTask extends
			AsyncTask<UpdatePassWordPara, Void, UpdatePassWordRes> {
		@Override
		protected UpdatePassWordRes doInBackground(
				UpdatePassWordPara... params) {
			UpdatePassWordRes r;
			try {
				UpdatePassWordPara para = params[0];
				r = ServiceHandle.UpdatePassWord(para);
			} catch (Exception e) {
				r = new UpdatePassWordRes();
				r.isSuccess=false;
				r.errorMessage=e.toString();
			}

			// A null reply is reported as a network fault, so onPostExecute never receives null.
			if (r == null) {
				r = new UpdatePassWordRes();
				r.isSuccess=false;
				r.errorMessage = "网络故障";
			}

			return r;
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected void onPostExecute(UpdatePassWordRes result) {
			pDialog.dismiss();

			if (result.isSuccess) {
				String text = "密码修改成功，请记住新密码。";
				// finish runs only after the user dismisses the success message.
				MsgBox.show(wThis, text, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
			} else {
				MsgBox.show(wThis, result.errorMessage);
			}
		}

	}
}
