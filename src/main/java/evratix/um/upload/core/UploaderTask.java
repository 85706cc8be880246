/*
 * Submits a task result, either rolling the task back or reporting it depending on
 * mainBody.dealType, then uploads mainBody.attchs. Display text is built from taskDetail, which
 * must be assigned before any title, address or description is read. The wording switches on the
 * same rollback test.
 */
package evratix.um.upload.core;

import ro.GetMyTaskDetailRes;
import ro.ReportMyTaskPara;
import ro.ReportMyTaskRes;

import evratix.um.net.ServiceHandle;

public class UploaderTask extends IUploader {

	public ReportMyTaskPara mainBody;
	public ReportMyTaskRes returnValue;
	public GetMyTaskDetailRes taskDetail;
	
	public UploaderTask(){
		getRunCode();
	}
	
	@Override
	public boolean uploadBody() {	
		// dealType 0 routes to rollBackMyTask; any other value, such as 1, goes to reportMyTask.
		// Both return the same result type.
		if(mainBody.dealType==0)
			returnValue = ServiceHandle.rollBackMyTask(mainBody);
		else
			returnValue = ServiceHandle.reportMyTask(mainBody);

		boolean isSuccess = false;
		if (returnValue != null) {
			errorMessage = returnValue.errorMessage;
			isSuccess = returnValue.isSuccess;
		} else {
			errorMessage = "网络故障";
		}
		
		return isSuccess;
	}
	
	private boolean isRollBack(){
		return mainBody.dealType==0;
	}

	@Override
	public boolean uploadAttach() {
		return upload(mainBody.attchs);
	}

	@Override
	public  String getShowTag() {
		return "UploaderTask";
	}

	@Override
	public  String getShowTitle() {
		return String.format("%s", isRollBack()?"任务回退":"任务回复");
	}

	@Override
	public String getShowContent() {
		String sc="";
		switch (uploadStatus) {
		case uploading:
			// Each body-related state puts the task title first, followed by rollback or reply
			// wording chosen by dealType.
			sc=String.format("%s,%s", getTitle(),isRollBack()?"回退中":"回复中");
			break;
		case succeed:
			sc=String.format("%s,%s成功", getTitle(),isRollBack()?"回退":"回复");
			break;
		case failedBody:
			sc=String.format("%s,%s：%s", getTitle(),isRollBack()?"回退失败":"回复失败",errorMessage);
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
		uploadType =1;
	}

	@Override
	public  String getTitle() {
		return taskDetail.title;
	}

	@Override
	public  String getAddr() {
		return taskDetail.position;
	}

	@Override
	public   String getDesc() {
		return taskDetail.desc;
	}

	@Override
	public String getCreateDate() {
		return getDate();
	}
	
	@Override
	public  String getTitleHistory() {
		String type="核查";
		// taskType 0 picks the other label and any other value keeps the default. The result is
		// the label, an underscore, then the task title.
		if(mainBody.taskType==0)
			type="核实";
		String txt=String.format("%s_%s", type,getTitle());
		return txt;
	}

}
