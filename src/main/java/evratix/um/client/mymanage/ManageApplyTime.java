/*
 * A screen for asking for more time on the current case: an extension when dealType is 1, a
 * postponement otherwise. When it opens it loads the time options for the task in
 * ClientUtils.taskinfo in the background, and it builds the form only if that load succeeds. On
 * confirm it checks the input, packs it into a ReferPara and queues it through UploadManager. It
 * then waits for upload notifications and closes once its own task reports success. The upload
 * listener is added in onActivated and removed in both finish and onDestroy.
 */
package evratix.um.client.mymanage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.ApplyTimeinfo;
import ro.ReferApplyTimeRes;
import ro.ReferPara;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ActivityBase;
import evratix.um.app.OnBackUnitls;
import evratix.um.app.ViewUtils;
import evratix.um.client.ClientUtils;
import evratix.um.client.mytask.WordUtils;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderBanliCase;

public class ManageApplyTime extends ActivityBase implements
		UploadStatusListener {
	LinearLayout taskDealAttachBody;
	LinearLayout layout;
	Button btnSure;
	Button btnCancel;
	TextView evtName;
	TextView startTime;
	TextView caseInTime;
	TextView doTime;
	ImageButton imgButton;
	EditText sendCount;
	EditText txtHour;
	Spinner spTimes;
	TextView txt;
	ScrollView scrollTop;

	/**
	 * 附件
	 */
	AttachView mAttachView;

	/**
	 * 上传任务
	 */

	private UploaderBanliCase mUploaderTask;

	/**
	 * Assigned only after a successful load; setUI reads it to fill the form and the spinner.
	 */
	ReferApplyTimeRes res;
	/**
	 * Lets anonymous listeners reach the activity, where a bare this would mean the listener.
	 */
	ManageApplyTime applyTime = this;
	/**
	 * Also decides whether attachments are checked: only when it is non-zero.
	 */
	int dealType;
	ProgressDialog pDialog = null;

	@Override
	public int getContentViewLayout() {
		return R.layout.manage_applytime;
	}

	@Override
	public void onActivated() {

		pDialog = new ProgressDialog(ManageApplyTime.this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);

		Bundle extras = getIntent().getExtras();
		// The caller must put an Integer under "type"; the cast unboxes it.
		dealType = (Integer) extras.getSerializable("type");

		if (dealType == 1) {
			this.setTitle("案件申请延时");
		} else {
			this.setTitle("案件申请缓办");
		}

		this.uiBack.setOnClickListener(onClickListener);

		mUploaderTask = new UploaderBanliCase();

		// 设置上传的监听
		UploadListenerManager.add(this);

		// The same event and activity-instance ids are sent again by btnDeal when the request is
		// submitted.
		ReferPara para = new ReferPara();
		para.evtId = ClientUtils.taskinfo.evtId;
		para.currentActInstId = ClientUtils.taskinfo.activityInstanceId;

		// The views are found only in setUI after the load succeeds, so they stay null until then.
		new GetValueApply().execute(para);
	}

	private void setUI() {
		scrollTop = (ScrollView) findViewById(R.id.applyscrollTop);

		final View decorView = applyTime.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						Rect rect = new Rect();
						decorView.getWindowVisibleDisplayFrame(rect);// 获取显示区域
						int displayHight = rect.bottom - rect.top;// 显示窗口的高度
						int hight = decorView.getHeight();// 当前窗口的绘图区高度
						// Example: with a drawing height of 1920 and a visible height of 1000, the
						// ratio is 0.52, below 0.8, so the keyboard counts as open and the form
						// scrolls to the bottom to keep the reason field in view.
						boolean visible = ((double) displayHight / hight) < 0.8;
						if (visible) {// 可见区域底部高度与绘图区比例＜0.8,说明，键盘显示了

							scrollTop.fullScroll(ScrollView.FOCUS_DOWN);
							Log.i("软键盘", "打开");
						} else {
							Log.i("软键盘", "关闭");
						}
					}
				});

		taskDealAttachBody = (LinearLayout) findViewById(R.id.applyAttachBody);
		layout = (LinearLayout) findViewById(R.id.applylayout);

		evtName = (TextView) findViewById(R.id.apply_casename);
		startTime = (TextView) findViewById(R.id.apply_starttime);
		caseInTime = (TextView) findViewById(R.id.apply_incasetime);
		doTime = (TextView) findViewById(R.id.apply_dotime);
		spTimes = (Spinner) findViewById(R.id.spDoTime);

		imgButton = (ImageButton) findViewById(R.id.apply_popWord);
		sendCount = (EditText) findViewById(R.id.apply_txtDeal);

		btnSure = (Button) findViewById(R.id.btnSure);

		btnCancel = (Button) findViewById(R.id.btnCancel);

		txt = (TextView) findViewById(R.id.apply_txt);
		txtHour = (EditText) findViewById(R.id.apply_txtHour);

		evtName.setText(res.evtName);
		startTime.setText(res.startData);
		caseInTime.setText(res.inCaseData);
		doTime.setText(res.doData);
		txt.setText("小时");
		ArrayAdapter<ApplyTimeinfo> adapter = new ArrayAdapter<ApplyTimeinfo>(
				this, android.R.layout.simple_spinner_item, res.appleyTimeinfo);

		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spTimes.setAdapter(adapter);
		spTimes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The option at index 3 shows the hour input; any other option hides it and clears
				// it, so btnDeal then sends an empty applyDate.
				if (position == 3) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
					txtHour.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		imgButton.setOnClickListener(onClickListener);
		btnSure.setOnClickListener(onClickListener);
		btnCancel.setOnClickListener(onClickListener);

		/**
		 * 初始化附件列表
		 */

		mAttachView = new AttachView(applyTime);

		// The attachment view is created here, so checkValue and btnDeal depend on setUI having
		// run.
		taskDealAttachBody.addView(mAttachView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * One listener serves the back button, the phrase button, confirm and cancel, told apart by
	 * view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.uiBack:
				applyTime.onBackPressed();
				break;
			case R.id.apply_popWord:
				WordUtils.show(applyTime, sendCount);
				break;
			case R.id.btnSure:
				hookupBtnDeal();
				break;
			case R.id.btnCancel:
				finish();
				break;
			}
		}
	};

	class GetValueApply extends AsyncTask<ReferPara, Void, ReferApplyTimeRes> {

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected ReferApplyTimeRes doInBackground(ReferPara... params) {

			ReferPara para = params[0];
			ReferApplyTimeRes res;
			try {
				res = ServiceHandle.getApplyTimesTpye(para);

			} catch (Exception e) {
				res = new ReferApplyTimeRes();
				res.isSuccess = false;
				res.errorMessage = e.getMessage();
			}

			// A failed call becomes a non-null failure result, so onPostExecute can show
			// errorMessage.
			if (res == null) {
				res = new ReferApplyTimeRes();
				res.isSuccess = false;
				res.errorMessage = "网络故障";
			}

			return res;
		}

		@Override
		protected void onPostExecute(ReferApplyTimeRes result) {
			super.onPostExecute(result);
			// The dialog is dismissed here once loading has finished.
			pDialog.dismiss();

			if (result != null) {
				if (result.isSuccess) {
					res = result;
					setUI();

				} else {
					MsgBox.show(applyTime, result.errorMessage);
				}
			} else {
				MsgBox.show(applyTime, result.errorMessage);
			}

		}
	}

	/**
	 * Asks for confirmation only after validation passes; btnDeal runs only on the positive
	 * answer.
	 */
	private void hookupBtnDeal() {

		if (checkValue()) {

			String strMsg = "";

			if (dealType == 1) {
				strMsg = "您确定申请延时？";
			} else {
				strMsg = "您确定申请缓办？";
			}

			// A null negative handler means "No" only closes the dialog.
			MsgBox.askYesNo(applyTime, strMsg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					btnDeal();
				}
			}, null);
		}

	}

	/**
	 * 验证
	 */
	private boolean checkValue() {
		// Collects every problem in one list and shows them together in a single message box
		// instead of stopping at the first.
		boolean result = true;

		StringCollection sb = new StringCollection();

		if (TextUtils.isEmpty(sendCount)) {

			sb.add("申请理由不能为空");
		}

		/**
		 * 是否需要通过配置
		 */
		if (dealType != 0 && Environments.checkAttachs()) {
			/**
			 * 验证附件
			 */
			mAttachView.checkValue(sb);
		}

		// Any collected message makes the check fail.
		if (sb.size() > 0) {
			result = false;
			String msg = ViewUtils.getValue(sb);
			MsgBox.show(applyTime, msg);
		}

		return result;
	}

	private void btnDeal() {

		ReferPara para = new ReferPara();
		para.evtId = ClientUtils.taskinfo.evtId;
		para.currentActInstId = ClientUtils.taskinfo.activityInstanceId;
		para.sendContent = this.sendCount.getText().toString();
		para.attachs = mAttachView.getAttachs();
		ApplyTimeinfo iApplyTimeinfo = (ApplyTimeinfo) spTimes
				.getSelectedItem();
		// With no spinner selection applyTimeType keeps its default.
		if (iApplyTimeinfo != null) {
			para.applyTimeType = iApplyTimeinfo.nameType;
		}
		para.applyDate = this.txtHour.getText().toString();
		para.applyType = dealType;
		para.sendType = 2;

		/**
		 * 上传数据
		 */
		isCheckExit = false;
		// Clearing isCheckExit makes a later back press leave without the exit dialog.
		uploadStatusShow();
		mUploaderTask.taskDetail = ClientUtils.taskinfo;
		mUploaderTask.mainBody = para;
		// From here the upload runs through the shared queue, and the result arrives through
		// notifyUploadStatus.
		UploadManager.add(mUploaderTask);
		MsgBox.makeTextSHORT(applyTime, "已经添加到上传队列，请留意通知。");
		// Disabled so one screen cannot queue the same request twice.
		btnSure.setEnabled(false);
	}

	@Override
	public void onBackPressed() {

		// isCheckExit true shows the exit dialog instead of leaving at once.
		pDialog.dismiss();
		if (isCheckExit) {
			OnBackUnitls.backDialog(applyTime);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// 移除上传监听
		UploadListenerManager.remove(this);
		// The listener is removed here and again in onDestroy; each path unregisters even if the
		// other does not run.
		super.finish();
	}

	@Override
	protected void onDestroy() {
		UploadListenerManager.remove(this);
		super.onDestroy();
	}

	@Override
	public void notifyUploadStatus(IUploader uploader) {

		// Every queued uploader reports here; comparing run codes without regard to case keeps
		// only this screen's task.
		if (!isFinishing()) {
			if (uploader.getRunCode().equalsIgnoreCase(
					mUploaderTask.getRunCode())) {

				// 上传成功
				if (uploader.uploadStatus == UploadStatusEnum.succeed) {

					// Checked again because the activity may start finishing before the success
					// dialog is shown.
					if (!isFinishing()) {
						uploadStatusHide();
						MsgBox.show(applyTime, mUploaderTask.getShowContent(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										// Closing happens only after the user dismisses the
										// success message.
										applyTime.finish();

									}
								});
					}
				}
			}
		}

	}

	@Override
	public int getNotifyPRI() {
		return 0;
	}

}
