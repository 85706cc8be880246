/*
 * Uploads a case-handling request: the attachments from mainBody first, then a ServiceHandle call
 * chosen by mainBody.sendType. The response is kept in returnValue. Display and history text come
 * from taskDetail, and their wording switches between roll-back, handling and application by the
 * same sendType. mainBody and taskDetail must be set before run or any text method, because these
 * dereference them.
 */
package evratix.um.upload.core;

import ro.CaseSearchInfo;
import ro.ReferPara;
import ro.ReferRes;

import evratix.um.net.ServiceHandle;

public class UploaderBanliCase extends IUploader {
  
	/**
	 * Fixes the run code at construction time.
	 */
	public UploaderBanliCase(){
	  this.getRunCode();
	}
	
	
	public CaseSearchInfo taskDetail;
	public ReferRes returnValue;
	public ReferPara mainBody;
	
	@Override
	public boolean uploadBody() {
	     ReferRes result;
	     // 0 calls rollBackMyCase and 1 calls reportMyCase; any other value calls applyTime.
	     if(mainBody.sendType==0)
	        result=ServiceHandle.rollBackMyCase(mainBody);
	     else if(mainBody.sendType==1)
	    	result=ServiceHandle.reportMyCase(mainBody); 
	     else  //2----申请期限
		     result=ServiceHandle.applyTime(mainBody);
	     returnValue=result;
	     boolean isSuccess=false;
		// A null response counts as failure with a network-fault message; otherwise the server's
		// flag and message are used.
		if(result!=null){
			this.errorMessage=result.errorMessage;
			isSuccess=result.isSuccess;
		}
		else{
		   this.errorMessage="网络故障";
		}
	     return isSuccess;
	}

	private boolean isRollBack()
	{
      return mainBody.sendType==0	;	
	}
	@Override
	public boolean uploadAttach() {
		return this.upload(mainBody.attachs);
	}

	
	@Override
	public String getShowTag() {
		return "UploaderBanliCase";
	}
  
	@Override
	public String getShowTitle() {
		String format;
		  // Both branches format with "%s", so the title is just the chosen key.
		  if(mainBody.sendType==2)
		  {
			format="%s";
			format=String.format(format, "案件申请"); 
		  }
		  else
		  {
			format="%s";
			String key=isRollBack()?"案件回退":"案件办理";
			format=String.format(format, key);
		  }
		return format;
	}

	@Override
	public String getShowContent() {
		String result="";
		// Only uploading, succeed, failedBody and failedAttach produce text. Other statuses,
		// including timeInterval, give an empty string.
		if(this.mainBody.sendType==2){
	           switch(this.uploadStatus){
			   case uploading:	
				    result=String.format("%s,%s",getTitle(),"申请中");
				    break;
			    case succeed:
			    	result=String.format("%s,%s成功",getTitle(),"申请");
				    break;  
			    case failedBody:
			     	result=String.format("%s,%s：%s", getTitle(),"申请失败",this.errorMessage);
			    	break;
			    case failedAttach:
			    	result="附件上传失败："+this.errorMessage;
			    	break;
			    default:
			    	break;
			    }
		}
		else{
		switch(this.uploadStatus){
		   case uploading:	
			   result=String.format("%s,%s",getTitle(), isRollBack()?"回退中":"办理中");
			    break;
		    case succeed:
		    	result=String.format("%s,%s成功", getTitle(), isRollBack()?"回退":"办理");
		    	break;   
		    case failedBody:
		    	result=String.format("%s,%s：%s", getTitle(), isRollBack()?"回退失败":"办理失败",this.errorMessage);
		    	break;
		    case failedAttach:
		    	result="附件上传失败："+this.errorMessage;
		    	break;
		    default:
		    	break;
		    }
		}
		return result;
	}


	@Override
	public void setUploadType() {
	   this.uploadType=1;
	}
	
	
	@Override
	public String getTitle() {
		return this.taskDetail.evtTitle;
	}
	
	@Override
	public String getAddr() {
		return this.taskDetail.evtPosition;
	}


	@Override
	public String getDesc() {
		return this.taskDetail.evtDesc;
	}


	@Override
	public String getCreateDate() {
		return this.getDate();
	}

	@Override
	public String getTitleHistory() {
		// sendType 2 overrides the roll-back or handling type; the result joins type and title
		// with an underscore.
		String type=isRollBack()?"案件回退":"案件办理";
		// 类型
	    if(mainBody.sendType==2) type="案件申请";
		String title=getTitle();
		String txt=String.format("%s_%s", type, title);
		return txt;
	}

}
