/*
 * Message-board screen with two lists: the posts, and the replies to the selected post.
 * onActivated wires them in order: the child list first, then the group list holding it, then the
 * back-reference, then the first load, then the dialog built from both. One ProgressDialog is
 * shared and shown or hidden by the background tasks.
 */
package evratix.um.client.notebook;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import solnelia.um.client.work.R;

import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBaseDate;

/**
 * 留言板-留言显示
 *
 */
public class NotebookActivity extends ActivityBaseDate implements
		View.OnClickListener {
    
	private ListView listGroup;
	private ListView listChild;
	private Button btnAdd;
	private NotebookGroup notebookGroup;
	private NotebookChild notebookChild;

	/**
	 * Public so NotebookGroupAdapter can open the reply dialog from a row button.
	 */
	public DialogNotebook notebookSub;

	private NotebookActivity wThis = this;

	@Override
	public int getContentViewLayout() {
		return R.layout.notebook_list;
	}

	private ProgressDialog pDialog;

	@Override
	public void onActivated() {

		pDialog = DialogUtils.getDialogLoading(wThis);

		listGroup = (ListView) findViewById(R.id.listGroup);
		listChild = (ListView) findViewById(R.id.listChild);
		// The layout's button with id uiUnKnown is reused as the add-post button.
		btnAdd = (Button) findViewById(R.id.uiUnKnown);
		btnAdd.setText("新增留言");
		btnAdd.setVisibility(View.VISIBLE);
		btnAdd.setOnClickListener(this);

		notebookChild = new NotebookChild(wThis, listChild);

		notebookGroup = new NotebookGroup(wThis, listGroup, notebookChild);

		// Needed because NotebookChild reads the group's current selection when adding and paging.
		notebookChild.setNotebookGroup(notebookGroup);

		notebookGroup.refresh();
		
		notebookSub = new DialogNotebook(wThis, notebookGroup,
				notebookChild);

	}

	// region ProgressDialog相关

	public void showDialog(String message) {
		if (pDialog != null) {
			pDialog.setMessage(message);
			pDialog.show();
		}
	}

	public void hideDialog() {
		if (pDialog != null) {
			pDialog.hide();
		}
	}

	// endregion

	@Override
	public void onClick(View v) {
		// btnAdd is the only view this listener is set on, so any click opens a new post.
		notebookSub.addNotebook();
	}

	@Override
	public void finish() {
		// Dismissed before finishing so the dialog does not outlive the window.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.finish();
	}

}
