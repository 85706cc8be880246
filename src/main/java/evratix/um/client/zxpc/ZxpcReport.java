/*
 * Shows a report form for one task, whose id comes from the taskId intent extra, with a ZxpcInfo
 * form and an AttachView for attachments. The uploader is the shared ClientUtils.uploaderZxpc when
 * set, otherwise a new one. One second after the views are built, loadHistory fills them from that
 * uploader if the shared one exists. Reporting validates, asks for confirmation, puts the form
 * values into the uploader and queues it in UploadManager; notifyUploadStatus waits for this
 * uploader's success and then closes the page. Saving stores the uploader in the event cache with
 * status none and closes.
 */
package evratix.um.client.zxpc;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.ReportZxpcTaskPara;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.um.app.ActivityBase;
import evratix.um.cache.EventCacheManager;
import evratix.um.client.ClientUtils;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderZxpc;

public class ZxpcReport extends ActivityBase implements UploadStatusListener{
	private ZxpcReport wThis = this;
	private int taskId=0;
	private LinearLayout layCaseBody;
	private LinearLayout layAttachBody;
	private Button btnReport;
	private Button btnSave;
	public ZxpcInfo caseInfo;
	private AttachView mAttachView;

	@Override
	public int getContentViewLayout() {
		return R.layout.casereport;
	}

	@Override
	public void onActivated() {
		taskId=this.getIntent().getIntExtra("taskId", 0);
		mUploaderZxpc = ClientUtils.uploaderZxpc;
		if(mUploaderZxpc ==null)
		{
			mUploaderZxpc = new UploaderZxpc();
		}
		onCreateView();
		onCreateChild();
		// Registered here and removed in finish() or onDestroy().
		UploadListenerManager.add(this);
	}

	private void onCreateView() {
		ButtonOnTouchListener buttonOnTouchListener =new ButtonOnTouchListener();
		layCaseBody = (LinearLayout) findViewById(R.id.layCaseBody);
		layAttachBody = (LinearLayout) findViewById(R.id.layAttachBody);
		btnReport = (Button) findViewById(R.id.btnReport);
		btnReport.setOnClickListener(buttonOnTouchListener);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(buttonOnTouchListener);
    	btnSave.setVisibility(View.GONE);
	}

	private class ButtonOnTouchListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnReport:
				onReport();
				break;
			case R.id.btnSave:
				onSave();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs loadHistory when the delayed message from onCreateChild arrives, after caseInfo and
	 * mAttachView exist.
	 */
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadHistory();
		}
	};

	private UploaderZxpc mUploaderZxpc;

	private void onCreateChild() {
		caseInfo = new ZxpcInfo(this);
		//附件
		mAttachView = new AttachView(this);
		layAttachBody.addView(mAttachView, FILL_PARENT, WRAP_CONTENT);
		
		layCaseBody.addView(caseInfo, FILL_PARENT, WRAP_CONTENT);
		
		this.uploadHandler.sendEmptyMessageDelayed(1, 1000);
	}

	private void loadHistory() {
		// The test is on the shared uploader; mUploaderZxpc was taken from it in onActivated, so
		// that is the object read here.
		if (ClientUtils.uploaderZxpc != null) {
			caseInfo.setCaseUploadEntity(mUploaderZxpc);
			mAttachView.setValue(mUploaderZxpc.mainBody.attachs);
			switch (this.mUploaderZxpc.uploadStatus) {
			// After a failed upload Save stays hidden and Report stays available to resend; after
			// success both buttons are hidden.
			case failedAttach:
			case failedBody:
				btnSave.setVisibility(View.GONE);
				break;
			case succeed:
				btnReport.setVisibility(View.GONE);
				btnSave.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	private void onReport() {
		if (checkValue()) {
			MsgBox.askYesNo(wThis, "您确定上报此信息？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					report();
				}
			}, null);
		}
	}

	private void report() {
		uploadStatusShow();
		// The buttons stay disabled so the same uploader is not queued twice while its upload
		// runs.
		btnReport.setEnabled(false);
		btnSave.setEnabled(false);
		mUploaderZxpc.mainBody = getValue();
		UploadManager.add(mUploaderZxpc);
		MsgBox.makeTextSHORT(wThis, "已经添加到上传队列，请留意通知。");
	}

	public void onSave() {
		mUploaderZxpc.mainBody = getValue();
		// Reset to none before caching, whatever status an earlier attempt left.
		mUploaderZxpc.uploadStatus=UploadStatusEnum.none;
		EventCacheManager.insertEvent(mUploaderZxpc);
		finish();
	}

	public ReportZxpcTaskPara getValue() {
		ReportZxpcTaskPara el=new  ReportZxpcTaskPara();
		// taskId is 0 when the intent carried no extra; caseInfo then adds its own fields to el.
		el.taskId=this.taskId;
		caseInfo.getValue(el);
		el.attachs=mAttachView.getAttachs();
		return el;
	}

	private boolean checkValue() {
		boolean result = true;
		StringCollection strValue = new StringCollection();
		// Each problem is gathered into strValue and shown in one message; any entry blocks the
		// report.
		if (caseInfo == null) {
			strValue.add("案件描述不能为空");
		} else {
			caseInfo.checkValue(strValue);
		}
		if (strValue.size() > 0) {
			MsgBox.show(this, strValue.toString());
			result = false;
		}
		return result;
	}

	@Override
	public void notifyUploadStatus(IUploader uploader) {
		if (isFinishing())
			return;
		// Updates for other uploaders arrive here too, so only a matching run code, compared
		// ignoring case, is handled.
		if (!uploader.getRunCode().equalsIgnoreCase(mUploaderZxpc.getRunCode())) {
			return;
		}
		switch (uploader.uploadStatus) {
		case succeed:
			if (isFinishing())
				return;
			// On success the status display is hidden and the message's button closes the page;
			// other statuses are ignored.
			uploadStatusHide();
			MsgBox.show(wThis, mUploaderZxpc.getShowContent(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							wThis.finish();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public int getNotifyPRI() {
		return 0;
	}

	@Override
	public void finish() {
		UploadListenerManager.remove(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		UploadListenerManager.remove(this);
		super.onDestroy();
	}
}
