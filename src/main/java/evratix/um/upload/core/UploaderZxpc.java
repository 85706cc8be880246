/*
 * Uploads a report built from mainBody through ServiceHandle.ReportZxpcTask and then its
 * attachments, storing the event response in returnValue. The success message and history title
 * use the response's eventTitle, with a placeholder while no response exists. Address and
 * description are read straight from mainBody.
 */
package evratix.um.upload.core;

import ro.ReportEventRes;
import ro.ReportZxpcTaskPara;

import evratix.um.net.ServiceHandle;

public class UploaderZxpc  extends IUploader {
	public ReportZxpcTaskPara mainBody;
	public ReportEventRes returnValue;
	
	public UploaderZxpc(){
		getRunCode();
	}
	
	@Override
	public boolean uploadBody() {
		returnValue = ServiceHandle.ReportZxpcTask(mainBody);
		// Failure is the default: the flag stays false when the call returns null, and that case
		// also sets a fixed network-failure message.
		boolean isSuccess = false;
		if (returnValue != null) {
			errorMessage = returnValue.errorMessage;
			isSuccess = returnValue.isSuccess;
		} else {
			errorMessage = "网络故障";
		}
		return isSuccess;
	}

	@Override
	public boolean uploadAttach() {
		return upload(mainBody.attachs);
	}

	@Override
	public String getShowTag() {
		return "UploaderZxpc";
	}

	@Override
	public  String getShowTitle() {
		return "专项普查上报";
	}

	@Override
	public String getShowContent() {
		String sc="";
		switch (uploadStatus) {
		case uploading:
			sc="上传中";
			break;
		case succeed:
			sc=getTitle()+"上报成功";
			break;
		case failedBody:
			sc="案件上报失败："+errorMessage;
			break;
		case failedAttach:
			sc="附件上传失败："+errorMessage;
			break;
		default:
			break;
		}
		return sc;
	}
	
	@Override
	public void setUploadType(){
		uploadType=3;
	}

	@Override
	public  String getTitle() {
		// The placeholder is returned before uploadBody runs, or when it got a null response.
		String title="未上报";
		if (returnValue!=null) {
			title=returnValue.eventTitle;
		}
		return title;
	}

	@Override
	public  String getAddr() {
		return mainBody.position;
	}

	@Override
	public   String getDesc() {
		return mainBody.desc;
	}

	@Override
	public String getCreateDate() {
		return getDate();
	}
	
	@Override
	public  String getTitleHistory() {
		String title=getTitle();
		return title;
	}
}
