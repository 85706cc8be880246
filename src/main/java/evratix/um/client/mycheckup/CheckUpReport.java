/*
 * Screen for replying to one spot-check task, driven by the static state held in CheckUpUitls.
 * onActivated reads the task id, builds a CheckUpInfo form and an AttachView, and registers for
 * upload notifications. A reply is validated, confirmed in a dialog, then queued as an
 * UploaderSpotCheck tagged with the task id. notifyUploadStatus matches that tag against spotChkId
 * and, on success, shows the result, runs the stored callback and finishes. finish and onDestroy
 * both unregister the listener, and finish also clears CheckUpUitls.
 */
package evratix.um.client.mycheckup;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.ReportCheckUpPara;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.um.app.ActivityBase;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderSpotCheck;

public class CheckUpReport extends ActivityBase implements UploadStatusListener {

	public CheckUpInfo caseInfo;
	private LinearLayout layCaseBody, layAttachBody;
	private AttachView mAttachView;
	private Button btnReport, btnReport2;
	private UploaderSpotCheck mUploaderSpotCheck;
	private long spotChkId = 0;

	private CheckUpReport wThis = this;

	@Override
	public int getContentViewLayout() {
		return R.layout.checkupreport;
	}

	@Override
	public void onActivated() {
		mUploaderSpotCheck = new UploaderSpotCheck();
		// Read once here; it stays 0 when CheckUpUitls holds no task, and then notifyUploadStatus
		// ignores every upload.
		spotChkId = CheckUpUitls.getSpotChkId();
		onCreateView();
		// Registered last, so notifications arrive only after the views and uploader exist.
		UploadListenerManager.add(this);
	}

	private void onCreateView() {
		View.OnClickListener buttonOnTouchListener = new ButtonOnTouchListener();

		layCaseBody = (LinearLayout) super.findViewById(R.id.layCaseBody);
		layAttachBody = (LinearLayout) super.findViewById(R.id.layAttachBody);
		
		btnReport = (Button)findViewById(R.id.btnReport);
		btnReport.setOnClickListener(buttonOnTouchListener);
		btnReport2 = (Button) super.findViewById(R.id.uiUnKnown);
		btnReport2.setText("回复");
		btnReport2.setVisibility(View.GONE);
		btnReport2.setOnClickListener(buttonOnTouchListener);
		onCreateChild();
	}

	private void onCreateChild() {
		caseInfo = new CheckUpInfo(this);
		mAttachView = new AttachView(this);

		mAttachView.hideAdd();
		if (CheckUpUitls.spotChkInfo != null) {
			caseInfo.setValue(CheckUpUitls.spotChkInfo);
		}
		layAttachBody.addView(mAttachView, FILL_PARENT, WRAP_CONTENT);
		layCaseBody.addView(caseInfo, FILL_PARENT, WRAP_CONTENT);
	}

	private class ButtonOnTouchListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
				// Both buttons go through onReport; btnReport2 is hidden in onCreateView, so
				// normally only btnReport reaches it.
				case R.id.btnReport:
				case R.id.uiUnKnown: {
					onReport();
				}
					break;
				default:
					break;
			}
		}
	}

	private void onReport() {
		if (this.checkValue()) {
			MsgBox.askYesNo(wThis, "您确定回复此任务？", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						report();
					}
				}, null);
		}
	}

	private void report() {
		uploadStatusShow();
		// Disabling the button stops a second submission of the same reply while the upload is
		// queued.
		btnReport.setEnabled(false);
		btnReport2.setVisibility(View.GONE);
		mUploaderSpotCheck.tag = CheckUpUitls.getSpotChkId();
		mUploaderSpotCheck.mainBody = this.getValue();
		// Tag and body go on the uploader instance created in onActivated, the same one whose
		// getShowContent is shown on success.
		UploadManager.add(mUploaderSpotCheck);// 添加到工作队列
		MsgBox.makeTextSHORT(wThis, "已经添加到上传队列，请留意通知。");
	}

	private boolean checkValue() {
		StringCollection strValue = new StringCollection();
		caseInfo.checkValue(strValue);
		mAttachView.checkValue(strValue);

		// Any message from the form or the attachment view blocks the report, and all messages are
		// shown together.
		if (strValue.size() > 0) {
			MsgBox.show(this, strValue.toString());
			return false;
		}
		return true;
	}

	public ReportCheckUpPara getValue() {
		ReportCheckUpPara para = new ReportCheckUpPara();
		
		para.content = caseInfo.getValue();
		para.attachs = mAttachView.getAttachs();
		para.spotChkId = CheckUpUitls.getSpotChkId();
		
		return para;
	}
	@Override
	public void notifyUploadStatus(IUploader uploader) {

		if (isFinishing())
			return;
		// Every upload's notifications arrive here, so untagged uploads are ignored, and so is
		// everything while no task is loaded.
		if (spotChkId == 0 || uploader.tag == null) {
			return;
		}

		// report stored the long spot-check id as the tag, so it is parsed back and compared; a
		// tag of 42 passes only when spotChkId is 42.
		long tag = Long.parseLong(uploader.tag.toString());
		if (spotChkId != tag) {
			return;
		}

		if (uploader.uploadStatus == UploadStatusEnum.succeed) {
			if (isFinishing())
				return;
			uploadStatusHide();
			MsgBox.show(wThis, mUploaderSpotCheck.getShowContent(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The callback runs before finish, because finish calls
						// CheckUpUitls.reset, which drops it.
						CheckUpUitls.callback();
						wThis.finish();
					}
				});
		}
	}

	@Override
	public int getNotifyPRI() {
		return 0;
	}

	@Override
	public void finish() {
		CheckUpUitls.reset();
		UploadListenerManager.remove(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		UploadListenerManager.remove(this);
		super.onDestroy();
	}
}
