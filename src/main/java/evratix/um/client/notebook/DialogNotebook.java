/*
 * Builds one input dialog when the object is created, and reuses it for both new posts and
 * replies. addNotebook and revertNotebook set the mode, the title and a fresh TaskReportNotebook,
 * then show the dialog. The upload button turns the typed text into a ReportNotebookPara and runs
 * that task. A new task is made on every opening because an AsyncTask instance can be executed
 * only once.
 */
package evratix.um.client.notebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import solnelia.um.client.work.R;

import ro.NotebookInfo;
import ro.ReportNotebookPara;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.TextUtils;

/**
 * 留言板-对话框
 *
 */
@SuppressLint("InflateParams")
public class DialogNotebook {

	private boolean isAdd = true;
	private EditText txtWord;
	private Dialog dialog;
	/**
	 * Replaced on every opening, so it always matches the mode the dialog was opened in.
	 */
	private TaskReportNotebook task;

	private NotebookActivity mActivity;
	private NotebookGroup notebookGroup;
	private NotebookChild notebookChild;
	/**
	 * The post being replied to. Only revertNotebook sets it, and it keeps its value after that.
	 */
	private NotebookInfo notebookInfo;

	public DialogNotebook(NotebookActivity activity,
			NotebookGroup group, NotebookChild child) {

		mActivity = activity;
		notebookGroup = group;
		notebookChild = child;

		createDialog();
	}

	//创建对话框
	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.notebook_create, null);
		builder.setView(contentView);

		txtWord = (EditText) contentView.findViewById(R.id.txtWord);

		// The negative button carries the upload action and the positive button cancels.
		builder.setNegativeButton("上传", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (!TextUtils.isEmpty(txtWord)) {
					ReportNotebookPara para = new ReportNotebookPara();
					para.noteBook = new NotebookInfo();
					// A new post sends only the content. A reply sets both parent and root to the
					// target post's c_id, and NotebookChild.add uses that parent id to decide
					// whether the reply is shown.
					if (isAdd || notebookInfo == null) {
						para.noteBook.c_content = txtWord.getText().toString();
					} else {
						para.noteBook.c_content = txtWord.getText().toString();
						para.noteBook.c_parent_id = notebookInfo.c_id;
						para.noteBook.c_root_id = notebookInfo.c_id;
					}

					// task is non-null here because the dialog is only shown through addNotebook
					// or revertNotebook, which create it first.
					task.execute(para);

				} else {
					MsgBox.makeTextSHORT(mActivity, "留言信息不能为空");
				}
			}
		});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialog = builder.create();
	}

	// 【新增】留言
	public void addNotebook() {
		isAdd = true;
		dialog.setTitle("新增留言");
		task = new TaskReportNotebook(isAdd, mActivity, notebookGroup,
				notebookChild);
		dialog.show();
	}

	// 【回复】留言
	public void revertNotebook(NotebookInfo wNotebook) {
		isAdd = false;
		notebookInfo = wNotebook;
		dialog.setTitle("回复留言");
		task = new TaskReportNotebook(isAdd, mActivity, notebookGroup,
				notebookChild);
		dialog.show();
	}
	
}
