/*
 * Screen where the user types a message and sends it to a remote service. A button click checks
 * that the text field is not empty, puts the text into a LeaveWordPara and starts a background
 * task. The task calls ServiceHandle.reportMyWord off the UI thread and turns any exception or
 * null reply into a failed LeaveWordRes. Its post step hides the progress dialog, then shows
 * either a success box that closes the screen or the error text.
 */
package evratix.um.client.mymessage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import solnelia.um.client.work.R;

import ro.LeaveWordPara;
import ro.LeaveWordRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ActivityBase;
import evratix.um.net.ServiceHandle;

/**系统留言*/
public class LeaveWord extends ActivityBase {
	@Override
	public int getContentViewLayout() {
		return R.layout.message_board;
	}

	private EditText txtWord;
	private Button btnLeave;

	private LeaveWord wThis = this;
	private ProgressDialog pDialog;

	@Override
	public void onActivated() {
		txtWord = (EditText) super.findViewById(R.id.txt_word);
		btnLeave = (Button) super.findViewById(R.id.btn_word);
		btnLeave.setOnClickListener(new LeaveListener());
		// The dialog is built here, before any click can start a task, because onPreExecute and
		// onPostExecute show and dismiss it without a null check.
		pDialog = DialogUtils.getDialogWorking(this);
	}

	@Override
	public void finish() {
		// finish can run before onActivated has created the dialog, so it is only dismissed when
		// present.
		if (pDialog != null)
			pDialog.dismiss();
		hideSoftInput(txtWord);
		super.finish();
	}

	private class LeaveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// With empty input no task starts, and the user is asked to enter text instead.
				if (!TextUtils.isEmpty(txtWord)) {
					LeaveWordPara para = new LeaveWordPara();
					para.word = txtWord.getText().toString();
					new BoardAsyncTask().execute(para);
				} else {
					MsgBox.show(wThis, "请输入留言信息。");
				}
			} catch (Exception e) {
				MsgBox.show(wThis, e.toString());
			}
		}

	}

	private class BoardAsyncTask extends
			AsyncTask<LeaveWordPara, Void, LeaveWordRes> {
		@Override
		protected LeaveWordRes doInBackground(LeaveWordPara... params) {
			LeaveWordRes res;
			try {
				LeaveWordPara para = params[0];
				res = ServiceHandle.reportMyWord(para);
			} catch (Exception e) {
				res = new LeaveWordRes();
				res.isSuccess = false;
				res.errorMessage = e.toString();
			}
			// A null reply from the service is reported as a network fault.
			if (res == null) {
				res = new LeaveWordRes();
				res.isSuccess = false;
				res.errorMessage = "网络故障";
			}
			return res;
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected void onPostExecute(LeaveWordRes result) {
			pDialog.dismiss();
			if (result.isSuccess) {
				String text = "留言成功";
				MsgBox.show(wThis, text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The screen closes only after the user dismisses the success box.
						finish();
					}
				});
			} else {
				MsgBox.show(wThis, result.errorMessage);
			}
		}
	}
}
