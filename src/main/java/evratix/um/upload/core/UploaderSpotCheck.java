/*
 * Uploads a spot-check report through ServiceHandle.reportCheckUp, then its attachments from
 * mainBody.attachs, recording the outcome in errorMessage and the returned flag. Unlike the other
 * uploaders it gives null for title, description and history title, so its entry is identified
 * only by the check id placed in the address text.
 */
package evratix.um.upload.core;

import ro.ReportCheckUpPara;
import ro.ReportCheckUpRes;

import evratix.um.net.ServiceHandle;

public class UploaderSpotCheck extends IUploader {
	public ReportCheckUpPara mainBody;
	public ReportCheckUpRes returnValue;

	public UploaderSpotCheck() {
		getRunCode();
	}

	@Override
	public boolean uploadBody() {
		// mainBody must be assigned first. A null response yields failure with a fixed
		// network-failure message.
		returnValue = ServiceHandle.reportCheckUp(mainBody);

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
		return "UploaderSpotCheck";
	}

	@Override
	public String getShowTitle() {
		return "质检抽查";
	}

	@Override
	public String getShowContent() {
		String sc = "";
		switch (uploadStatus) {
		case uploading:
			sc = "上传中";
			break;
		case succeed:
			sc = "回复成功";
			break;
		case failedBody:
			sc = "上报失败：" + errorMessage;
			break;
		case failedAttach:
			sc = "附件上传失败：" + errorMessage;
			break;
		default:
			break;
		}
		return sc;
	}

	@Override
	public void setUploadType() {
		uploadType = 2;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getAddr() {
		// For spotChkId 12 the id appears as [12] inside the formatted text.
		return String.format("查岗[%s]", mainBody.spotChkId);
	}

	@Override
	public String getDesc() {
		return null;
	}

	@Override
	public String getCreateDate() {
		return getDate();
	}

	@Override
	public String getTitleHistory() {
		return null;
	}
}
