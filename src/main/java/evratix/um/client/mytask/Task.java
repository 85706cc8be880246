/*
 * Activity that shows one task under two tabs, the form content (TaskInfo2) and the handling view
 * (TaskTransaction), and submits the handling result as a background upload. onActivated picks the
 * task detail and uploader task, builds the tabs and registers for upload events. onDeal queues
 * the upload. notifyUploadStatus waits for this task's own success and then closes the screen with
 * RESULT_OK.
 */
package evratix.um.client.mytask;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import solnelia.um.client.work.R;

import ro.GetMyTaskDetailRes;
import ro.ReportMyTaskPara;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBase;
import evratix.um.app.OnBackUnitls;
import evratix.um.app.TabHolder;
import evratix.um.client.ClientUtils;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderTask;

public class Task extends ActivityBase implements UploadStatusListener{
	private TabHolder mTabHolder;
	private LinearLayout taskBody;
	@Override
	public int getContentViewLayout() {
		return R.layout.task;
	}
	@Override
	public void onActivated() {
		// A pending uploader task in ClientUtils takes precedence: its task detail is shown and
		// isSuccess is handed to TabHolder. Otherwise the detail comes from ClientUtils.taskDetail
		// and a fresh uploader task is created; either way taskDetail must not be null, because
		// setTitle reads it next.
		if(ClientUtils.uploaderTask != null){
			isSuccess = true;
			taskDetail = ClientUtils.uploaderTask.taskDetail;
			mUploaderTask = ClientUtils.uploaderTask;
		}else {
			taskDetail = ClientUtils.taskDetail;
			mUploaderTask = new UploaderTask();
		}
		setTitle(taskDetail.title);
		taskBody=(LinearLayout)findViewById(R.id.taskBody);
		uiBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wThis.onBackPressed(); 
			}
		});
		mTabHolder = new TabHolder(wThis,isSuccess);
		// Position 0 shows the form content and position 1 shows the handling view; any other
		// position changes nothing.
		mTabHolder.setOnCheckedChangeListener(new TabHolder.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(int checkedPosition) {
				switch(checkedPosition){
				case 0:
					onCreateContent();
					break;
				case 1:
					onCreateHand();
					break;
				}
			}});
		//默认是选中表单内容
		mTabHolder.check(0);
		// Registered here and removed in finish or onDestroy.
		UploadListenerManager.add(this);

	}
	private UploaderTask mUploaderTask;
	private TaskInfo2 taskInfo;
	private TaskTransaction taskTransaction;
	private GetMyTaskDetailRes taskDetail;
	private Task wThis = this;
	private boolean isSuccess = false;
	/**
	 * Each tab view is built and filled once, then cached and re-added on later switches, so input
	 * typed into it survives a tab change. The handling view's soft keyboard is hidden before it
	 * is swapped out.
	 */
	private void onCreateContent(){
		if(taskInfo==null){
			taskInfo = new TaskInfo2(wThis);
			taskInfo.setValue(taskDetail);
		}
		if(taskTransaction!=null){
			taskTransaction.hideSoftInput();
		}
		addItem(taskInfo);
	}
	private void onCreateHand(){
		if(taskTransaction==null){
			taskTransaction = new TaskTransaction(wThis);
			taskTransaction.setValue(taskDetail);
			// The taskType intent extra defaults to -1 when the intent does not carry it.
			int taskType=getIntent().getIntExtra("taskType", -1);
			taskTransaction.setUsedWord(taskType);
		}
		addItem(taskTransaction);

	}
	private void addItem(View child){
		// Clearing first keeps only one tab view in taskBody; a null child just leaves the body
		// empty.
		taskBody.removeAllViews();
		if(child!=null)
			taskBody.addView(child, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

	}
	public void onDeal(ReportMyTaskPara mainBody) {
		// Clearing isCheckExit lets a later back press leave the screen without the exit dialog.
		isCheckExit = false;
		uploadStatusShow();
		mUploaderTask.taskDetail = taskDetail;
		mUploaderTask.mainBody = mainBody;
		UploadManager.add(mUploaderTask);
		MsgBox.makeTextSHORT(wThis, "已经添加到上传队列，请留意通知。");
	}
	@Override
	public void notifyUploadStatus(IUploader uploader) {
		// Events are dropped once the activity is finishing, and so are events from uploads whose
		// run code differs from this task's, compared ignoring case.
		if(this.isFinishing())return;
		//只接受自己的消息
		if(!uploader.getRunCode().equalsIgnoreCase(mUploaderTask.getRunCode())){
			return;
		}
		if(uploader.uploadStatus == UploadStatusEnum.succeed && !this.isFinishing()){
			uploadStatusHide();
			// Confirming the dialog returns RESULT_OK to the caller and closes the screen.
			MsgBox.show(wThis, mUploaderTask.getShowContent(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					wThis.setResult(RESULT_OK);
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
	public void finish(){
		// The listener is removed here and again in onDestroy, so it is dropped on both paths.
		ClientUtils.nextActReceiveInfoReset();
		UploadListenerManager.remove(this);
		super.finish();
	}
	
	@Override
	protected void onDestroy(){
		UploadListenerManager.remove(this);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed(){
		if(isCheckExit){
			OnBackUnitls.backDialog(wThis);
		}else{
			super.onBackPressed();
		}
	}
}
