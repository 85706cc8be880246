/*
 * Builds the case-reporting screen, checks its inputs, and either reports the case to the server
 * or saves it to the local event cache. onActivated sets up the views, creates the case-info and
 * attachment panels, and schedules loadHistory, which refills them from a previously stored
 * UploaderCase. Reporting runs checkValue, then a confirmation dialog, then report, then
 * ReportAsyncTask, which uploads attachments before the event body and records the outcome in
 * mUploaderCase.uploadStatus and the cache. When ClientUtils.ProbSource equals 1, the simple-case
 * layout is switched on, with a second attachment panel whose files are merged into the report.
 * The activity also listens for upload status changes and closes once its own case has succeeded.
 */
package evratix.um.client.mycase;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.AttachInfo;
import ro.AttachInfoCollection;
import ro.ReportEventPara;
import ro.ReportEventRes;
import ro.upload.UploadHandle;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.um.app.ActivityBase;
import evratix.um.app.OnBackUnitls;
import evratix.um.cache.EventCacheManager;
import evratix.um.client.ClientUtils;
import evratix.um.client.mian.ClientMain;
import evratix.um.client.my_interface.InputListener;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.client.mycase.casecheck.CaseCheck;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderCase;

/**
 * 案件上报（含简易案件）
 */
public class CaseReport extends ActivityBase implements UploadStatusListener {
	
	// 传给案件核查页面的地图信息值
	public static final String INTENT_KEY_MAP = "mapValue";

	/**
	 * Holds the activity itself so the anonymous listeners and the async task can call finish,
	 * isFinishing and dialogs on it.
	 */
	private CaseReport wThis = this;

	private LinearLayout layCaseBody;
	private LinearLayout layAttachBody;
	private LinearLayout layAttachBody_after;
	private Button btnReport;
	private Button btnSave;

	// 案件特征对象
	public CaseInfo caseInfo;

	// 附件显示对象
	private AttachView mAttachView;
	private AttachView mAttachView_after;

	// 上传实体对象
	private UploaderCase mUploaderCase;

	/**
	 * Created in onCreateView, shown while ReportAsyncTask runs, hidden when it ends and dismissed
	 * in finish.
	 */
	private ProgressDialog pDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewLayout() {
		return R.layout.casereport;
	}

	/**
	 * Reuses ClientUtils.uploaderCase when one is set, so an existing case is reopened; otherwise
	 * it starts a new one. onCreateChild must run before checkBtnReportEnabled, because that
	 * method reads caseInfo and mAttachView. The upload listener registered here is removed in
	 * finish() or onDestroy().
	 */
	@Override
	public void onActivated() {

		// A non-null ClientUtils.uploaderCase means a stored case is being reopened. loadHistory
		// later checks the same static to decide whether to refill the form.
		mUploaderCase = ClientUtils.uploaderCase;
		if (mUploaderCase == null) {
			mUploaderCase = new UploaderCase();
		}

		onCreateView();
		onCreateChild();
		UploadListenerManager.add(this);
		// 判断上报按钮是否启用
		checkBtnReportEnabled();
		// 输入后改变上报按钮的内容和状态
		InputListenerManager.manager.setInputListener(new InputListener() {

			@Override
			public void afterInput() {
				checkBtnReportEnabled();
			}
		});
	}

	private void onCreateView() {

		// The dialog can be cancelled by back or by an outside touch, but no cancel listener is
		// attached, so cancelling it does not stop ReportAsyncTask.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("上报中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(true);

		ButtonOnTouchListener buttonOnTouchListener = new ButtonOnTouchListener();

		layCaseBody = (LinearLayout) findViewById(R.id.layCaseBody);
		layAttachBody = (LinearLayout) findViewById(R.id.layAttachBody);
		layAttachBody_after = (LinearLayout) findViewById(R.id.layAttachBody_after);
		// The after-handling panel and both hint texts start hidden and are shown only for the
		// simple case, where ProbSource is 1.
		layAttachBody_after.setVisibility(View.GONE);

		btnReport = (Button) findViewById(R.id.btnReport);
		btnReport.setOnClickListener(buttonOnTouchListener);

		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(buttonOnTouchListener);

		TextView txtMessage_Before = (TextView) findViewById(R.id.txtMessage_Before);
		txtMessage_Before.setVisibility(View.GONE);
		TextView txtMessage_After = (TextView) findViewById(R.id.txtMessage_After);
		txtMessage_After.setVisibility(View.GONE);
		// 简易案件
		if (ClientUtils.ProbSource == 1) {
			setTitle("简易案件");
			txtMessage_Before.setVisibility(View.VISIBLE);
			txtMessage_After.setVisibility(View.VISIBLE);
			layAttachBody_after.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断上报按钮是否启用
	 */
	public void checkBtnReportEnabled() {
		// The requirements are read from the current views on every call, including each time
		// InputListener reports new input.
		boolean hasEditAddr = caseInfo.checkValue_txtAddr();
		boolean hasEditDesc = caseInfo.checkValue_txtDesc();
		boolean hasMap = caseInfo.checkValue_Map();
		boolean hasRoadLevel = caseInfo.checkValue_RoadLevel();
		boolean hasAttach = mAttachView.checkValue();

		StringBuilder strBd = new StringBuilder();
		strBd.append("上报");

		// 所有条件都满足才启用按钮
		if (hasAttach && hasEditAddr && hasEditDesc && hasMap && hasRoadLevel) {
			btnReport.setEnabled(true);
		} else {
			btnReport.setEnabled(false);

			// Each missing item adds its own word. For example, with the attachment and road level
			// missing the label becomes "上报(附件 道路等级)", and with only the address missing it
			// becomes "上报(地址 )".
			strBd.append("(");
			// 需要添加的项目
			if (!hasAttach) {
				strBd.append("附件 ");
			}
			if (!hasMap) {
				strBd.append("定位 ");
			}
			if (!hasEditAddr) {
				strBd.append("地址 ");
			}
			if (!hasEditDesc) {
				strBd.append("描述 ");
			}
			if (!hasRoadLevel) {
				strBd.append("道路等级");
			}
			strBd.append(")");
		}
		btnReport.setText(strBd.toString());
	}

	private void onCreateChild() {
		caseInfo = new CaseInfo(this);
		// Both attachment views are always created and added, even when the after panel stays
		// hidden, so getValue and loadHistory can use mAttachView_after without a check.
		mAttachView = new AttachView(this);
		mAttachView_after = new AttachView(this);

		mAttachView.onInputListenerActivated();
		mAttachView_after.onInputListenerActivated();

		layAttachBody_after.addView(mAttachView_after, FILL_PARENT,
				WRAP_CONTENT);
		layAttachBody.addView(mAttachView, FILL_PARENT, WRAP_CONTENT);
		layCaseBody.addView(caseInfo, FILL_PARENT, WRAP_CONTENT);

		if (ClientUtils.ProbSource == 1) {
			mAttachView_after.setSoon_After(true);
		}

		// The history refill is posted one second later through uploadHandler instead of running
		// directly. handleMessage does not look at the message code 1.
		uploadHandler.sendEmptyMessageDelayed(1, 1000L);
	}

	private Handler uploadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			loadHistory();
		};
	};

	private void loadHistory() {

		// Only a reopened case is refilled; a new case leaves the form empty.
		if (ClientUtils.uploaderCase != null) {

			caseInfo.setCaseUploadEntity(mUploaderCase);

			AttachInfoCollection attachs_After = new AttachInfoCollection();
			AttachInfoCollection attachs_Before = new AttachInfoCollection();
			// For a simple case, the stored attachment list is split back into the two panels by
			// usageType, with 2 going to the after panel. Otherwise every attachment goes to the
			// first panel and the after panel gets an empty collection.
			if (mUploaderCase.isSoon()) {
				// 用途类型为2的是处理后的附件
				for (AttachInfo attachInfo : mUploaderCase.mainBody.attachs) {
					if (attachInfo.usageType == 2) {
						attachs_After.add(attachInfo);
					} else {
						attachs_Before.add(attachInfo);
					}
				}
			} else {
				attachs_Before = mUploaderCase.mainBody.attachs;
			}
			mAttachView.setValue(attachs_Before);
			mAttachView_after.setValue(attachs_After);

			// 上传状态
			switch (mUploaderCase.uploadStatus) {
			case succeed:// 成功
				btnReport.setVisibility(View.GONE);
				btnSave.setVisibility(View.GONE);
				break;
			case failedBody:// 事件主体上传失败
				btnSave.setVisibility(View.GONE);
				break;
			case failedAttach:// 附件上传失败
				btnSave.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 点击上报，确认后上报
	 */
	private void onReport() {
		// A failed validation shows its messages there and stops before the confirmation dialog.
		if (checkValue()) {
			MsgBox.askYesNo(wThis, "您确定上报此信息？",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							report();
						}
					}, null);
		}
	}

	/**
	 * 上报
	 */
	private void report() {

		// 隐藏输入法
		hideSoftInput(caseInfo.getEditText());
		// Clearing isCheckExit lets onBackPressed leave without the exit dialog while the upload
		// runs. onPostExecute sets it again on failure.
		isCheckExit = false;

		uploadStatusShow();
		btnReport.setEnabled(false);
		btnSave.setEnabled(false);

		// The collected form is stored in mUploaderCase before the task starts, so the cache entry
		// written afterwards holds the same data that was sent.
		mUploaderCase.mainBody = getValue();

		ReportAsyncTask uploadAsyncTask = new ReportAsyncTask();
		uploadAsyncTask.execute(mUploaderCase.mainBody);
	}

	/**
	 * 上报异步任务
	 */
	private class ReportAsyncTask extends
			AsyncTask<ReportEventPara, Void, ReportEventRes> {

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected ReportEventRes doInBackground(ReportEventPara... params) {

			// Only the first parameter is used, and report passes exactly one.
			ReportEventPara para = params[0];
			ReportEventRes result = new ReportEventRes();

			boolean isAttcchsSuccessed = false;
			// Attachments go first. The event body is sent only when UploadCore returns true; a
			// false return produces the attachment failure without any exception text.
			try {
				// If this throws, the failure built from the exception is returned directly.
				isAttcchsSuccessed = UploadHandle.UploadCore(para.attachs);
			} catch (Exception e) {
				return attachFailed(e);
			}

			try {

				if (isAttcchsSuccessed) {
					result = ServiceHandle.reportEvent(para);
				} else {
					result = attachFailed();
				}

			} catch (Exception e) {

				// An exception while reporting the body marks the case failedBody and carries the
				// exception message back to onPostExecute.
				mUploaderCase.uploadStatus = UploadStatusEnum.failedBody;
				result = new ReportEventRes();
				result.errorMessage = e.getMessage();
				result.isSuccess = false;

			}

			// A null reply from reportEvent is treated as a network failure, with status
			// failedBody.
			if (result == null) {
				mUploaderCase.uploadStatus = UploadStatusEnum.failedBody;
				result = new ReportEventRes();
				result.errorMessage = "网络故障 ";
				result.isSuccess = false;
			}

			return result;
		}

		/**
		 * 附件的异常处理
		 * 
		 * @param e
		 * @return
		 */
		private ReportEventRes attachFailed(Exception e) {

			// Marks the case failedAttach and builds the message "附件上传失败", adding a newline and
			// the exception text when one is given. The no-argument overload passes null, so only
			// that prefix remains.
			mUploaderCase.uploadStatus = UploadStatusEnum.failedAttach;

			ReportEventRes result = new ReportEventRes();
			String str = "附件上传失败";
			if (e != null) {
				str += "\n" + e.toString();
			}
			result.errorMessage = str;
			result.isSuccess = false;
			return result;
		}

		/**
		 * 附件的异常处理
		 * 
		 * @return
		 */
		private ReportEventRes attachFailed() {
			return attachFailed(null);
		}

		@Override
		protected void onPostExecute(ReportEventRes result) {

			pDialog.hide();

			// 赋值回调参数
			mUploaderCase.returnValue = result;

			Context context;
			// On success, a screen that is still open finishes and supplies the toast context; if
			// it is already finishing, the main screen is used instead. The status is set to
			// succeed before the case is cached and the notification is built.
			if (result.isSuccess) {
				// 成功后
				if (!wThis.isFinishing()) {
					// 有界面
					context = wThis;
					wThis.finish();
				} else {
					// 无界面
					context = ClientMain.wThis;
				}
				mUploaderCase.uploadStatus = UploadStatusEnum.succeed;
				EventCacheManager.insertEvent(mUploaderCase);

				// 设置通知提示内容
				UploadManager.showNotification(mUploaderCase);
				MsgBox.makeTextSHORT(context, result.eventTitle + "上报成功");

			} else {
				// 失败后
				UploadManager.showNotification(mUploaderCase);
				mUploaderCase.uploadStatus = UploadStatusEnum.failed;
				EventCacheManager.insertEvent(mUploaderCase);

				if (!wThis.isFinishing()) {
					MsgBox.show(wThis, result.errorMessage);
					btnReport.setEnabled(true);
					btnSave.setEnabled(true);
					isCheckExit = true;
				} else {
					MsgBox.show(ClientMain.wThis, result.errorMessage + "案件上报失败");
				}
			}
		}

	}

	/**
	 * 暂存
	 */
	public void onSave() {

		// Saving skips the exit check, stores the current form in the cache with status none, and
		// closes the screen.
		isCheckExit = false;

		mUploaderCase.mainBody = getValue();
		mUploaderCase.uploadStatus = UploadStatusEnum.none;

		// 将本条数据保存到数据库中
		EventCacheManager.insertEvent(mUploaderCase);

		finish();
	}

	/**
	 * 赋值
	 * 
	 * @return
	 */
	public ReportEventPara getValue() {
		// Fills a new parameter object from the case-info view, tags it with ProbSource and takes
		// the first panel's attachments. For the simple case, the after panel's attachments are
		// appended to that same list.
		ReportEventPara para = new ReportEventPara();

		// 案件信息
		caseInfo.getValue(para);
		// 案件类型
		para.probSource = ClientUtils.ProbSource;
		// 附件
		para.attachs = mAttachView.getAttachs();
		if (ClientUtils.ProbSource == 1) {
			para.attachs.addAll(mAttachView_after.getAttachs());
		}
		return para;
	}

	/**
	 * 检测数值
	 * 
	 * @return
	 */
	private boolean checkValue() {
		boolean result;

		// Messages from every failed check are gathered and shown together in one box, and any
		// message makes the result false. Attachment checks run only when
		// Environments.checkAttachs() returns true.
		StringCollection strValue = new StringCollection();

		// 案件特征
		if (caseInfo == null) {
			strValue.add("案件描述不能为空");
		} else {

			caseInfo.checkValue(strValue);
		}

		if (Environments.checkAttachs()) {
			mAttachView.checkValue(strValue);
		}

		if (strValue.size() > 0) {
			result = false;
			MsgBox.show(this, strValue.toString());
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 检测菜单输入的数据
	 * 
	 * @return
	 */
	private boolean checkMapValue(ReportEventPara para) {
		boolean result;
		StringCollection strValue = new StringCollection();
		// A missing parameter, or a point at 0,0, counts as no map selection. A point with absX 0
		// and absY 5 passes, because both values must be zero to fail.
		if (para == null) {
			strValue.add("请先打开地图，选取坐标点或部件");
		} else if (para.absX == 0 && para.absY == 0) {
			strValue.add("请先打开地图，选取坐标点或部件");
		}
		if (strValue.size() > 0) {
			result = false;
			MsgBox.show(this, strValue.toString());
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void notifyUploadStatus(IUploader uploader) {

		// Events are ignored once the screen is finishing, when they belong to another case (run
		// codes compared ignoring case), and for any status other than succeed.
		if (isFinishing()) {
			return;
		}

		if (!uploader.getRunCode().equalsIgnoreCase(mUploaderCase.getRunCode())) {
			return;
		}

		boolean hasMainBody = uploader.uploadStatus == UploadStatusEnum.succeed;
		if (!hasMainBody) {
			return;
		}
		if (isFinishing()) {
			return;
		}

		// When this case has succeeded elsewhere, the upload status display is hidden and a dialog
		// showing the case summary closes the screen on confirmation.
		uploadStatusHide();
		MsgBox.show(wThis, mUploaderCase.getShowContent(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						wThis.finish();
					}
				});

	}

	@Override
	public int getNotifyPRI() {
		return 0;
	}

	@Override
	public void finish() {
		// The listener is removed both here and in onDestroy, so a screen closed either way stops
		// receiving upload events.
		UploadListenerManager.remove(this);

		pDialog.dismiss();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		UploadListenerManager.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean canCustomTitle() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_sub, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = false;
		int key = item.getItemId();

		// The find item opens CaseCheck with the current form under INTENT_KEY_MAP, but only when
		// a map point is set, and returns true only in that case. The home item is routed to
		// onBackPressed and returns false.
		if (key == R.id.main_find) {

			ReportEventPara para = getValue();
			if (checkMapValue(para)) {
				Intent intent = new Intent(this, CaseCheck.class);
				intent.putExtra(INTENT_KEY_MAP, para);
				startActivity(intent);
				result = true;
			}
		} else if (key == android.R.id.home) {
			wThis.onBackPressed();
		}
		return result;
	}

	@Override
	public void onBackPressed() {

		// While isCheckExit is set, back shows the exit dialog instead of closing the screen.
		if (isCheckExit) {
			OnBackUnitls.backDialog(wThis);
		} else {
			super.onBackPressed();
		}

	}

	private class ButtonOnTouchListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches both buttons by view id; onSave closes the activity itself.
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
}
