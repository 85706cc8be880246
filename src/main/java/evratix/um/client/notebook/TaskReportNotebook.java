/*
 * Uploads a new post or a reply in the background, using the same always-non-null result handling
 * as TaskGetNotebook. On success it confirms and inserts the returned notebookInfo into the group
 * list for new posts, or into the child list for replies. The child list keeps a reply only if it
 * belongs to the selected post.
 */
package evratix.um.client.notebook;

import android.os.AsyncTask;

import ro.ReportNotebookPara;
import ro.ReportNotebookRes;

import evratix.android.core.MsgBox;
import evratix.um.net.ServiceHandle;

public class TaskReportNotebook extends
		AsyncTask<ReportNotebookPara, Void, ReportNotebookRes> {

	/**
	 * Fixed at construction, so it matches the dialog mode in effect when the task was created.
	 */
	private boolean isAdd = true;
	private NotebookActivity mActivity;
	private NotebookGroup notebookGroup;
	private NotebookChild notebookChild;

	public TaskReportNotebook(boolean isAdd, NotebookActivity activity,
			NotebookGroup group, NotebookChild child) {
		this.isAdd = isAdd;
		mActivity = activity;
		notebookGroup = group;
		notebookChild = child;
	}

	@Override
	protected ReportNotebookRes doInBackground(ReportNotebookPara... paras) {
		ReportNotebookPara para = paras[0];
		ReportNotebookRes result = null;

		// Either the service's result or a failure carrying the exception message or a fixed
		// message is returned, never null.
		try {
			result = ServiceHandle.ReportNotebook(para);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			result = new ReportNotebookRes();
			result.isSuccess = false;
			result.errorMessage = e.getMessage();
			if (result != null) {
				return result;
			}
		} finally {
			if (result == null) {
				result = new ReportNotebookRes();
				result.isSuccess = false;
				result.errorMessage = "网络故障";
			}
		}

		result = new ReportNotebookRes();
		result.isSuccess = false;
		result.errorMessage = "网络故障";
		return result;
	}

	/**
	 * Picks the progress text according to the add or reply mode.
	 */
	private String geMsg() {
		String msg = this.isAdd ? "新增留言，上传中... ..." : "回复留言，上传中... ...";
		return msg;
	}

	@Override
	protected void onPreExecute() {
		if (mActivity != null) {
			mActivity.showDialog(geMsg());
		}

		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ReportNotebookRes result) {
		mActivity.hideDialog();
		if (result.isSuccess) {
			MsgBox.show(mActivity, "留言成功");
			if (isAdd) {
				notebookGroup.add(result.notebookInfo);
			} else {
				notebookChild.add(result.notebookInfo);
			}
		} else {
			MsgBox.show(mActivity, result.errorMessage);
		}

	}

}
