/*
 * Uploads an event report: the attachments from mainBody first, then ServiceHandle.reportEvent,
 * keeping the response in returnValue. The title comes from that response, so a placeholder is
 * shown until the body call returns. History text prefixes the title with a label picked by
 * probSource.
 */
package evratix.um.upload.core;

import ro.ReportEventPara;
import ro.ReportEventRes;

import evratix.um.net.ServiceHandle;

public class UploaderCase extends IUploader {
   
	public UploaderCase(){
		  this.getRunCode();
	}
	
	public ReportEventPara mainBody;
	public ReportEventRes returnValue;
    public boolean isSoon(){
    	// probSource 1 selects the simple label in getTitleHistory; any other value selects the
    	// general one.
    	return this.mainBody.probSource==1;
    }
	@Override
	public boolean uploadBody() {
		ReportEventRes result=ServiceHandle.reportEvent(mainBody);
		returnValue=result;
		boolean isSuccessTmp=false;
		// A null response means failure with a network-fault message.
		if(result!=null){
			this.errorMessage=result.errorMessage;
			isSuccessTmp=result.isSuccess;
		}
		else{
		   this.errorMessage="网络故障";
		}
		return isSuccessTmp;
	}

	@Override
	public boolean uploadAttach() {
		return this.upload(mainBody.attachs);
	}

	
	@Override
	public String getShowTag() {
		return "UploaderCase";
	}

	@Override
	public String getShowTitle() {
		return "案件上报";
	}

	@Override
	public String getShowContent() {
		String result="";
		// Statuses other than these four give empty text.
		switch(this.uploadStatus){
		case uploading:
			result="上传中";
			break;
		case succeed:
			result=getTitle()+"上报成功";
			break;
		case failedBody:
			result="案件上报失败："+this.errorMessage;
			break;
		 case failedAttach:
			 result="附件上传失败："+this.errorMessage;
			break;
		 default:
			break;
		}
		return result;
	}

	@Override
	public void setUploadType() {
	   this.uploadType=0;
	}


	@Override
	public String getTitle() {
		String title="未上报";
		if(returnValue!=null)
			title=returnValue.eventTitle;
		return title;
	}
	@Override
	public String getAddr() {
		return mainBody.position;
	}


	@Override
	public String getDesc() {
		return mainBody.description;
	}
	@Override
	public String getCreateDate() {
		return this.getDate();
	}
	@Override
	public String getTitleHistory() {
		String className=isSoon() ? "简易" : "一般";
		String title=this.getTitle();
		String txt=String.format("%s_%s", className, title);
		return txt;
	}

}
