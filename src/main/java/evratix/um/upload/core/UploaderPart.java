/*
 * Uploads a part-renewal report. uploadBody sends mainBody through ServiceHandle and keeps the
 * response in returnValue, and uploadAttach sends the attachments held in mainBody.para. The other
 * overrides turn that state into display text. The title used in the success message and in
 * history comes from the response, so it is a placeholder until uploadBody has stored a non-null
 * result.
 */
package evratix.um.upload.core;

import ro.ReportPartPara;
import ro.ReportPartRenewRes;

import evratix.um.net.ServiceHandle;

public class UploaderPart extends IUploader {
	public ReportPartPara mainBody;
	public ReportPartRenewRes returnValue;
	
	public UploaderPart(){
		getRunCode();
	}
	
	@Override
	public boolean uploadBody() {
		// A null response counts as failure and stores a fixed network-failure message; otherwise
		// the server's own success flag and message are taken as they are.
		returnValue = ServiceHandle.ReportPartRenew(mainBody);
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
		return upload(mainBody.para.Attachs);
	}

	@Override
	public String getShowTag() {
		return "UploaderPart";
	}

	@Override
	public  String getShowTitle() {
		return "部件更新";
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
		uploadType = 4;
	}

	@Override
	public  String getTitle() {
		String title="未上报";
		if (returnValue!=null) {
			title=returnValue.partRenewTitle;
		}
		return title;
	}

	@Override
	public  String getAddr() {
		return mainBody.para.Position;
	}

	@Override
	public   String getDesc() {
		return mainBody.wfPara.Desc;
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
