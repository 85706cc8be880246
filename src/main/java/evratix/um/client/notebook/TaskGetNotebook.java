/*
 * Fetches one page of posts in the background and hands it to the group or child list chosen by
 * the constructor overload. Each overload sets exactly one target. onPreExecute shows the loading
 * dialog. onPostExecute hides it, then appends the results on success. On failure it steps back
 * pageIndex for next-page loads and shows the error.
 */
package evratix.um.client.notebook;

import android.os.AsyncTask;

import ro.GetNotebookPara;
import ro.GetNotebookRes;

import evratix.android.core.MsgBox;
import evratix.um.net.ServiceHandle;

public class TaskGetNotebook extends
		AsyncTask<GetNotebookPara, Void, GetNotebookRes> {

	/**
	 * True for loads started by refeshNext, which raised pageIndex beforehand.
	 */
	private boolean isNext = false;
	private NotebookActivity mActivity;
	private NotebookChild notebookChild;
	private NotebookGroup notebookGroup;

	public TaskGetNotebook(boolean isNext, NotebookActivity activity,
			NotebookChild child) {
		this.isNext = isNext;
		mActivity = activity;
		notebookChild = child;
	}

	public TaskGetNotebook(boolean isNext, NotebookActivity activity,
			NotebookGroup group) {
		this.isNext = isNext;
		mActivity = activity;
		notebookGroup = group;
	}

	@Override
	protected GetNotebookRes doInBackground(GetNotebookPara... paras) {
		GetNotebookPara para = paras[0];
		GetNotebookRes result = null;

		// Every path returns a non-null result: the service's own result if non-null, a failure
		// carrying the exception message if it throws, and otherwise a failure with a fixed
		// message. This lets onPostExecute read isSuccess without a null check.
		try {
			result = ServiceHandle.GetNotebook(para);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			result = new GetNotebookRes();
			result.isSuccess = false;
			result.errorMessage = e.getMessage();
			if (result != null) {
				return result;
			}
		} finally {
			if (result == null) {
				result = new GetNotebookRes();
				result.isSuccess = false;
				result.errorMessage = "网络故障";
			}
		}

		result = new GetNotebookRes();
		result.isSuccess = false;
		result.errorMessage = "网络故障";
		return result;
	}

	@Override
	protected void onPreExecute() {
		if (mActivity != null) {
			mActivity.showDialog("加载中... ...");
		}

		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(GetNotebookRes result) {

		mActivity.hideDialog();

		if (result.isSuccess) {
			if(notebookGroup != null){
				// recoredCount replaces the stored total used by the paging check.
				notebookGroup.addAll(result.datas, result.recoredCount);
			}else if(notebookChild != null){
				notebookChild.addAll(result.datas, result.recoredCount);
			}
		} else {
			if (isNext) {
				if(notebookGroup != null){
					// Example: a failed load of page 3 sets pageIndex back to 2, so the next fling
					// asks for page 3 again.
					notebookGroup.pageIndex--;
				}else if(notebookChild != null){
					notebookChild.pageIndex--;
				}
			}

			MsgBox.show(mActivity, result.errorMessage);
		}
	}

}
