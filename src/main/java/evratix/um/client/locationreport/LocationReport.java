/*
 * Runs a check-in report screen where the user enters text, attaches files and submits both with
 * the device's GPS position. onActivated builds the views and the two child views, then registers
 * an input listener so that every edit re-evaluates whether the report button is usable. A tap on
 * the report button validates the input, asks for confirmation and then runs LoadAsyncTask. That
 * task uploads the attachments first and sends the check-in only if the upload reports success.
 * Its result either closes the screen or shows the error message.
 */
package evratix.um.client.locationreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.AttachInfo;
import ro.CheckInOutRes;
import ro.GPSPoint;
import ro.JdyCheckInPara;
import ro.upload.UploadHandle;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.um.app.ActivityBase;
import evratix.um.client.mian.ClientMain;
import evratix.um.client.my_interface.InputListener;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.common.GpsTransfer;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class LocationReport extends ActivityBase {

	private LocationReport wThis = this;
	private LinearLayout layLocationReportBody;
	/**
	 * Created in onCreateChild, so it is null until onActivated has run. checkBtnReportEnabled and
	 * the background task dereference it.
	 */
	public LocationReport_Info lrInfo;
	private AttachView mAttachView;
	private String t_title = "定点报到";
	private Button btnReport;
	private Button btnReset;
	private ProgressDialog pDialog = null;
	private LinearLayout layAttachBody;

	@Override
	public int getContentViewLayout() {
		return R.layout.location_report;
	}

	@Override
	public void onActivated() {
		this.setTitle(t_title);
		// Must come before onCreateChild, which adds views to layAttachBody, and before
		// checkBtnReportEnabled, which touches btnReport.
		onCreateView();
		onCreateChild();

		// Sets the initial button state. The listener below only fires after later edits.
		checkBtnReportEnabled();

		// LocationReport_Info's text watcher calls afterInput on this same manager, so each
		// keystroke in the content field refreshes the button.
		InputListenerManager.manager.setInputListener(new InputListener() {
			@Override
			public void afterInput() {
				checkBtnReportEnabled();
			}
		});
	}

	private void onCreateView() {
		ButtonOnTouchListener buttonOnTouchListener = new ButtonOnTouchListener();

		this.layLocationReportBody = (LinearLayout) findViewById(R.id.layLocationReportBody);
		this.layAttachBody = (LinearLayout) findViewById(R.id.layAttachBody);

		btnReport = (Button) findViewById(R.id.btnReport);
		btnReport.setOnClickListener(buttonOnTouchListener);

		btnReset = (Button) findViewById(R.id.uiUnKnown);
		btnReset.setVisibility(View.VISIBLE);
		btnReset.setText("重置");
		btnReset.setOnClickListener(buttonOnTouchListener);

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("上报中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
	}

	/**
	 * Enables the button only when both content and attachments exist; otherwise it lists what is
	 * missing in the label. For example, with text entered but no attachment, the button is
	 * disabled and labelled "报 到(附件 )".
	 */
	public void checkBtnReportEnabled() {
		boolean hasEditContent = lrInfo.checkValue_editContent();
		boolean hasAttach = mAttachView.checkValue();

		StringBuilder strBd = new StringBuilder();

		strBd.append("报 到");

		if (hasAttach && hasEditContent)
			btnReport.setEnabled(true);
		else {
			btnReport.setEnabled(false);

			strBd.append("(");

			if (!hasAttach) {
				strBd.append("附件 ");
			}
			if (!hasEditContent) {
				strBd.append("内容 ");
			}

			strBd.append(")");
		}

		btnReport.setText(strBd.toString());
	}

	private void onCreateChild() {
		mAttachView = new AttachView(this);
		mAttachView.onInputListenerActivated();

		lrInfo = new LocationReport_Info(this);

		layAttachBody.addView(mAttachView, FILL_PARENT, WRAP_CONTENT);

		layLocationReportBody.addView(lrInfo, FILL_PARENT, WRAP_CONTENT);
	}

	private void onReport() {
		if (checkValue()) {
			// report() runs only from the positive choice. The null negative listener just closes
			// the dialog.
			MsgBox.askYesNo(wThis, "您确定上报此信息？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					report();
				}
			}, null);
		}
	}

	private void report() {
		JdyCheckInPara para = new JdyCheckInPara();

		GPSPoint gps = GpsTransfer.getGpsPoint();

		// A missing fix and a fix with either coordinate exactly 0.0 are treated alike, and both
		// coordinates are sent as 0. Valid values are narrowed from double to float.
		if (gps != null && gps.absX != 0.0 && gps.absY != 0.0) {
			para.Location_X = (float) gps.absX;
			para.Location_Y = (float) gps.absY;
		} else {
			para.Location_X = 0;
			para.Location_Y = 0;
		}
		
		new LoadAsyncTask().execute(para);
	}

	public void onReset() {
		lrInfo.clearEditContent();
		mAttachView.clearAttachs();
	}

	private boolean checkValue() {
		StringCollection strValue = new StringCollection();

		if (lrInfo == null)
			strValue.add("内容不能为空");
		else {
			lrInfo.checkValue(strValue);
		}

		// Its return value is not used, so only the content messages collected above decide the
		// outcome.
		Environments.checkAttachs();

		boolean z;

		if (strValue.size() > 0) {
			MsgBox.show(this, strValue.toString());
			z = false;
		} else {
			z = true;
		}
		return z;
	}

	private class ButtonOnTouchListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnReport:// 报到
				onReport();
				break;
			case R.id.uiUnKnown:
				onReset();
				break;
			}
		}
	}

	private class LoadAsyncTask extends
			AsyncTask<JdyCheckInPara, Void, CheckInOutRes> {

		@Override
		protected CheckInOutRes doInBackground(JdyCheckInPara... params) {
			CheckInOutRes result = new CheckInOutRes();
			// Only the first parameter is read, matching the single object passed by report().
			JdyCheckInPara para = params[0];
			// When the upload throws, the attachment-failure result built in the catch is returned
			// directly.
			boolean isAttachsSuccessed = false;
			try {
				isAttachsSuccessed = UploadHandle
						.UploadCore(mAttachView.getAttachs());
			} catch (Exception e) {
				return attachsFailed(e);
			}

			try {
				if (isAttachsSuccessed) {
					para.Content = lrInfo.getEditContentText();
					
					StringBuilder photoIds = new StringBuilder();
					for (AttachInfo aInfo : mAttachView.getAttachs()) {
						// Each id is followed by a semicolon, so ids 5 and 9 give "5;9;" with a
						// trailing separator.
						photoIds.append(aInfo.id.toString()+";");
					}
					para.PhotoIds = photoIds.toString();
					
					result = ServiceHandle.JdyCheckIn(para);
				} else {
					// The upload returned false without throwing, so the message carries no
					// exception text.
					result = attachsFailed();
				}
			} catch (Exception e) {
				result = new CheckInOutRes();
				result.errorMessage = e.getMessage();
				result.isSuccess = false;
			}

			// Covers a null reply from JdyCheckIn, so onPostExecute can read the result without a
			// null check.
			if (result == null) {
				result = new CheckInOutRes();
				result.errorMessage = "网络故障 ";
				result.isSuccess = false;
			}

			return result;
		}

		private CheckInOutRes attachsFailed(Exception e) {
			CheckInOutRes result;
			result = new CheckInOutRes();

			String failMessage = "图片上传失败，定点报到失败";

			// With an exception the message gets a newline and the exception text appended. The
			// no-argument overload passes null and gets the bare message.
			result.errorMessage = e == null ? failMessage : failMessage + "\n"
					+ e.toString();

			result.isSuccess = false;
			return result;
		}

		private CheckInOutRes attachsFailed() {
			return attachsFailed(null);
		}

		@Override
		protected void onPostExecute(CheckInOutRes result) {
			pDialog.dismiss();

			// If the activity is already finishing, the app's main screen is used as the context,
			// so the message still has a live window to appear on.
			Context context = wThis.isFinishing() ? ClientMain.wThis : wThis;

			if (result.isSuccess) {
				MsgBox.makeTextSHORT(context, "定点报到成功");
				if (!wThis.isFinishing())
					wThis.finish();
			} else {
				MsgBox.show(context, result.errorMessage);
				// onPreExecute disabled the button. It is re-enabled here so the user can retry,
				// whatever the current content and attachment state.
				if (!wThis.isFinishing())
					btnReport.setEnabled(true);
			}
		}

		@Override
		protected void onPreExecute() {
			btnReport.setEnabled(false);
			pDialog.show();
		}

	}

}
