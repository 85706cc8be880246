/*
 * Screen that hosts the PartNew form and an attachment view, validates both, asks for confirmation
 * and queues the report for upload. onActivated builds the views and then registers this activity
 * for upload status; finish and onDestroy each unregister it. mUploaderCase is shared by report,
 * which queues it, and notifyUploadStatus, which matches incoming results against its run code to
 * react only to this screen's upload.
 */
package evratix.um.client.mypartnew;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.ReportPartPara;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.um.app.ActivityBase;
import evratix.um.common.setting.Environments;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderPart;

public class PartReportNew extends ActivityBase implements UploadStatusListener   {
	@Override
	public int getContentViewLayout() {
		return R.layout.casereport;
	}
	
	private AttachView mAttachView;

	private LinearLayout layCaseBody;
	private LinearLayout layAttachBody;
	private Button btnReport;
	private Button btnSave;
	public PartNew caseInfo;
	
	/**
	 * Alias for the activity, used inside anonymous listeners where this would mean the listener.
	 */
	private PartReportNew wThis = this;
	
	  //上传管理器
	  private UploaderPart mUploaderCase; 
	
	@Override
	public void onActivated(){
		//上传管理器
		mUploaderCase = new UploaderPart();
		// onCreateView must run before onCreateChild, which adds children to the layouts it looks
		// up.
		onCreateView();
		onCreateChild();
		 
		//注册上传状态监听事件
	    UploadListenerManager.add(this);
	}
	
	private void onCreateView() {	
		ButtonOnTouchListener listener = new ButtonOnTouchListener();		
		layCaseBody = (LinearLayout) findViewById(R.id.layCaseBody);
		layAttachBody = (LinearLayout) findViewById(R.id.layAttachBody);

		btnReport = (Button) findViewById(R.id.btnReport);
		btnReport.setOnClickListener(listener);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(listener);	
		// The save button is hidden, and the click listener has no case for it.
		btnSave.setVisibility(View.GONE);
	}
	
	private void onCreateChild() {
		caseInfo = new PartNew(this);
		mAttachView = new AttachView(this);
		layAttachBody.addView(mAttachView, FILL_PARENT, WRAP_CONTENT);
	    layCaseBody.addView(caseInfo, FILL_PARENT, WRAP_CONTENT);
	}	
	
	//上报时的额外验证
	private void onReport() {
		// The confirmation dialog appears only after validation passes; answering no does nothing.
		if (checkValue()) {
			MsgBox.askYesNo(wThis, "您确定上报此信息？", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					report();
				}
			}, null);
		}
	}
	
	//上报处理
	private void report() {
		uploadStatusShow();
		// The buttons stay disabled from here on; this class never enables them again.
		btnReport.setEnabled( false);
		btnSave.setEnabled( false);
		
		//上传
		mUploaderCase.mainBody = getValue();	
	    UploadManager.add( mUploaderCase);		
	   
	    MsgBox.makeTextSHORT(wThis, "已经添加到上传队列，请留意通知。");	
	}
	
	//页面数的获取
	public ReportPartPara getValue() {
		ReportPartPara value = new ReportPartPara();
		caseInfo.getValue(value);
		// Attachments come from the attachment view, not from PartNew.
		value.para.Attachs = mAttachView.getAttachs();		
		return value;
	}
	
	//数据验证
	private boolean checkValue() {
		boolean isSuccess = false;
		StringCollection strValue = new StringCollection();
		if (caseInfo == null)
			strValue.add("案件描述不能为空");
		else  {
			caseInfo.checkValue(strValue);
		}

		//附件验证
		if(Environments.checkAttachs())
		    mAttachView.checkValue(strValue);
		
		// All messages are shown together in one box; the method returns true only when none were
		// collected.
		if (strValue.size() > 0)
			MsgBox.show(this, strValue.toString());
		else
			isSuccess = true;
		return isSuccess;
	}

	private class ButtonOnTouchListener implements View.OnClickListener {
		public void onClick(View v) {
			// Only the report button is handled; clicks from any other view id are ignored.
			switch (v.getId()) {
			case R.id.btnReport:
				onReport();
				break;
				}
		   }
	 }
	
    //上传状态更改事件
	public void notifyUploadStatus(IUploader uploader){	 
		//当结果出来界面还没有关闭
		if( !this.isFinishing() )
          if( uploader.getRunCode().equalsIgnoreCase( mUploaderCase.getRunCode() )) //判断是否为本界面的案件上传
             if(uploader.uploadStatus  == UploadStatusEnum.succeed)
             {
            	//检查界面是否存在
     		    if( this.isFinishing() )
     			   return;	           
            	 // Reached only for a succeeded status whose run code equals this screen's,
            	 // compared ignoring case, while the activity is not finishing; other statuses and
            	 // other uploads are ignored.
            	 uploadStatusHide();  
            	 MsgBox.show(wThis, mUploaderCase.getShowContent(), new DialogInterface.OnClickListener(){		
     				public void onClick(DialogInterface dialog, int which) {
     					// Closing the result dialog finishes the screen, and finish unregisters
     					// the listener.
     					wThis.finish() ;	
     				}		
     			});
             }
       
	}
	
	@Override
	public int getNotifyPRI(){
	  return 0;
	}
   
    /**
     * Unregistering in both finish and onDestroy covers the screen closing either way.
     */
    @Override
	public void finish(){
	  //取消注册
	  UploadListenerManager.remove(this);
	  super.finish();	
   }	

	@Override
	protected void onDestroy(){
	  UploadListenerManager.remove(this);
	  super.onDestroy();
	}
}
