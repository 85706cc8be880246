/*
 * Base class for queued uploads. run() sends the attachments first, then sends the body only if
 * the attachments succeeded. It records the outcome in isSuccess, errorMessage and uploadStatus,
 * and always posts it through UploadListenerManager. Once lastFaildDate is set non-zero after a
 * failure, isPause makes run skip the upload and report timeInterval status until timeInterval has
 * elapsed. Subclasses supply the upload steps and the display text. Transient fields hold
 * per-session state that serialization drops, while uploadType, runCode, createDate, uploadStatus
 * and path are serialized.
 */
package evratix.um.upload.core;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ro.AttachInfoCollection;
import ro.upload.UploadHandle;

public abstract class IUploader implements Serializable,IHistoryShow {
	public abstract String getShowTitle();
	public abstract String getShowContent();
	public abstract String getShowTag();
	public abstract boolean uploadAttach();
	public abstract boolean uploadBody();
	public abstract void setUploadType();
	/**
	 * Returns false without uploading while paused. An exception outside the two guarded steps
	 * resets the status to none.
	 */
	public boolean run()
	{
		this.isSuccess=true;
		try {
			this.getRunCode();
			if(isPause()==false){
				// Clearing the failure time means the next failure starts a fresh pause window,
				// because the manager stamps it only when it is zero.
				this.lastFaildDate=0;
				this.startAttach();
				if(this.isSuccess)
				  this.startBody();
				if(this.isSuccess){
					this.uploadStatus=UploadStatusEnum.succeed;
				}
			}
			else{
				this.isSuccess=false;
				this.errorMessage="排队等候中";
				this.uploadStatus=UploadStatusEnum.timeInterval;
			}
		} catch (Exception e) {
			this.isSuccess=false;
			this.errorMessage=e.getMessage();
			this.uploadStatus=UploadStatusEnum.none;
		}
		finally{
			// Runs on success, on pause and on exception alike, so listeners see every attempt.
			UploadListenerManager.notifyUploadStatus(this);
		}
		return this.isSuccess;
	}
	
	/**
	 * Example: a failure stamped at t and checked at t+15000 ms gives 15000 < 20000, so the upload
	 * is paused; checked at t+25000 it is not.
	 */
	public boolean isPause()
	{
		boolean result=false;
		if(lastFaildDate==0)
			result=false;
		else
		{
			long time= Calendar.getInstance().getTime().getTime();
			if(time-this.lastFaildDate<timeInterval)
			{
				result=true;
			}
		}
		return result;
	}
	
	private void startBody()
	{
		try
		{
			isSuccess=this.uploadBody();
			if(!isSuccess) uploadStatus=UploadStatusEnum.failedBody;
		}
		catch(Exception e)
		{
			this.isSuccess=false;
			this.errorMessage=e.getMessage();
			this.uploadStatus=UploadStatusEnum.failedBody;
		}
	}
	
	private void startAttach()
	{
		try
		{
			this.isSuccess=this.uploadAttach();
			if(!isSuccess) uploadStatus=UploadStatusEnum.failedAttach;
		}
		catch(Exception e)
		{
			this.isSuccess=false;
			this.errorMessage=e.getMessage();
			this.uploadStatus=UploadStatusEnum.failedAttach;
		}
	}
	
	public boolean upload(AttachInfoCollection attachs)
	{
		return UploadHandle.UploadCore(attachs);
	}
	
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public transient int notifyId;
	public transient Object tag;
	/**
	 * Pause length in milliseconds after a failure, compared by isPause.
	 */
	public static final long timeInterval=20000;
	public transient long lastFaildDate=0;
	private String createDate="";
	public transient String errorMessage;
	public transient int failedCount=0;
	public transient boolean isSuccess = true;
	public transient boolean checked = false;//是否处于选中状态
	public transient int notifyPRI = -1;
	
	public int uploadType = 0;//上传的类型,UploaderCase为0,UploaderBanliCase为1
	private String runCode ="";
	public UploadStatusEnum uploadStatus=UploadStatusEnum.none;
   public String path;       		
	
	/**
	 * Falls back to the last-modified time of the file at path and keeps it once set. If the file
	 * does not exist, it returns empty and retries on the next call.
	 */
	public String getDate(){
	   if (TextUtils.isEmpty(createDate)){
		   File f=new File(this.path);
		   if(f.exists())
		   {
			   Date date=new Date(f.lastModified());
			   createDate=sdf.format(date);
		   }
	   }
	   return createDate;
	}
	private static final SimpleDateFormat sdf_run_code = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Stamped lazily with the current time to the second, then fixed, so repeated runs keep the
	 * same code.
	 */
	public String getRunCode(){
		if(TextUtils.isEmpty(runCode)){
			Date date=new Date();
			runCode=sdf_run_code.format(date);
		}
		return runCode;
	}

}
