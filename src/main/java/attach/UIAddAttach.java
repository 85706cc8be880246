/*
 * Shows attachment files in a grid with a main action button, a check-all toggle and a delete
 * button, and leaves subclasses to supply the items, the action and the item tap. onActivated
 * binds the views first and then starts LoadTask, which calls getItems off the UI thread and then
 * builds the adapter over the shared items list. allChecked follows the adapter's all-checked
 * state and sets the check-all icon. On finish, the checked items are handed to
 * AttachUtils.add.onAttachCompleted.
 */
package attach;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

import solnelia.um.client.work.R;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBase;
import evratix.um.app.UniversalImageLoader;

public abstract class UIAddAttach extends ActivityBase {
	/**
	 * Self reference for use inside the anonymous listeners and tasks, where plain this would mean
	 * the inner class.
	 */
	public UIAddAttach wThis = this; 
	
	public GridView gridView;
	public Button btnDo;
	public Button btnCheck;
	public Button btnDelete;
	
	/**
	 * Shared list that the adapter wraps; LoadTask replaces it from a background thread before the
	 * adapter is built.
	 */
	public AttachItems items = new AttachItems();
	public AttachAdapter adapter;
	
	public ProgressDialog pDialog;
	
	/**
	 * Changes only in addItem and in the adapter's status listener, and decides which icon
	 * btnCheck shows.
	 */
	public boolean allChecked = false;
	
	@Override
	public int getContentViewLayout() {
		return R.layout.ui_attach;
	}
	
	/**
	 * The views must be bound before loading starts, because LoadTask's onPostExecute calls
	 * setAdapter, which uses gridView.
	 */
	@Override
	public void onActivated() {
		onCreateView();
		onCreateData();
	}
	
	public abstract void btnDo();
	public abstract void itemClick(int position);
	/**
	 * Called from doInBackground, so implementations run off the UI thread and must not touch
	 * views.
	 */
	public abstract AttachItems getItems(); 
	
	public void onCreateView() {
		gridView = (GridView) wThis.findViewById(R.id.gridView);
		btnDo = (Button) wThis.findViewById(R.id.btnDo);
		btnCheck = (Button) wThis.findViewById(R.id.btnCheck);
		btnDelete = (Button) wThis.findViewById(R.id.btnDelete);
		
		btnDo.setOnClickListener(viewClickListener);
		btnCheck.setOnClickListener(viewClickListener);
		btnDelete.setOnClickListener(viewClickListener);
	}
	
	public void onCreateData() {
		pDialog = DialogUtils.getDialogLoading(wThis);
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(false);
		
		onRefresh();
	}
	
	public AttachItem getItem(int position) {
		return adapter.getItem(position);
	}
	
	/**
	 * Inserts at index 0 so the newest item shows first, then reads the all-checked state again
	 * because the new item can change it. Needs the adapter, so it only works once loading has
	 * finished.
	 */
	public void addItem(AttachItem item) {
		items.add(0, item);
		notifyDataSetChanged();
		
		allChecked = adapter.isAllChecked();
		setAllCheckedStatus();
	}
	
	public void onRefresh() {
		new LoadTask().execute();
	}
	
	/**
	 * Builds a new adapter on each load; a null result from getItems becomes an empty list, so the
	 * grid shows nothing instead of failing.
	 */
	public void setAdapter() {
		if (items == null) {
			items = new AttachItems();
		}
		
		adapter = new AttachAdapter(wThis, items);
		gridView.setAdapter(adapter);
		
		adapter.setOnAttachStatusChangedListener(
				new OnAttachStatusChangedListener() {
					@Override
					public void onAttachStatusChanged(boolean checked) {
						allChecked = checked;
						setAllCheckedStatus();
					}
				});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
				itemClick(position);
			}
		});
	}
	
	private void setAllCheckedStatus() {
		int checkId = allChecked ? R.drawable.btn_check_on : R.drawable.btn_check_off;
		btnCheck.setCompoundDrawablesWithIntrinsicBounds(checkId, 0, 0, 0);
	}
	
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void notifyDataSetInvalidated() {
		if (adapter != null) {
			adapter.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * Leaves allChecked as it is; the field and icon follow only when the adapter reports back
	 * through its status listener.
	 */
	public void btnCheck() {
		// toggle all
		adapter.setAllChecked(!allChecked);
	}
	
	/**
	 * An empty grid returns silently, and nothing checked shows a message. Otherwise, after the
	 * user confirms, the checked items leave the list at once and their files are deleted in a
	 * FileDeleteTask.
	 */
	public void btnDelete() {
		if (adapter.getCount() <= 0) {
			return;
		}
		
		int size = adapter.getCheckedCount();
		if (size > 0) {
			MsgBox.askYesNo(wThis, "您确定删除所勾选的元素？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AttachItems rItems = adapter.getCheckedItems();
					// The list shrinks here, but the grid is only redrawn in the delete callback,
					// once the files are gone.
					items.removeAll(rItems);
					
					ArrayList<File> mObjects = new ArrayList<File>();
					for (AttachItem item:rItems) {
						mObjects.add(item.getFile());
					}
					
					(new FileDeleteTask(wThis, mObjects, new FileDeleteTask.FileDeleteCallback() {
						@Override
						public void deleteCallback() {
							notifyDataSetChanged();
							
						}
					})).execute();
				}
			}, null);
		}
		else {
			MsgBox.show(wThis, "请勾选需要删除的元素");
		}
	}
	
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends each click to the handler for the button's view id; other ids do nothing.
			switch (v.getId()) {
			case R.id.btnDo:
				btnDo();
				break;
			case R.id.btnCheck:
				btnCheck();
				break;
			case R.id.btnDelete:
				btnDelete();
				break;
			default:break;
			}
		}
	};
	
	@Override
	public void finish() {
		// Dismisses the dialog before the window goes away so it is not left attached to a
		// finished activity.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.finish();
		
		// Whatever is still checked when the screen closes becomes the result passed on.
		AttachItems items = adapter.getCheckedItems();
		AttachUtils.add.onAttachCompleted(items);
	}
	
	@Override
	public void onDestroy() {
		UniversalImageLoader.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		int count = adapter.getCheckedCount();
		// With more than 10 items checked the screen stays open; for example, 11 checked shows a
		// message, while 10 lets back finish and report them.
		if (count > 10) {
			MsgBox.show(wThis, "选择的元素不能超过10个");
		}
		else {
			super.onBackPressed();
		}
	}
	
	private class LoadTask extends AsyncTask<Void, Void, Void> {
		public void execute() {
			// Passes one null Void to the varargs execute so callers need no arguments.
			execute(new Void[]{null});
		}
		
		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the worker thread and replaces the shared list before onPostExecute builds
			// the adapter from it.
			items = getItems();
			if (items != null) {
				items.size();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			setAdapter();
			// Hides the dialog instead of dismissing it, so the same dialog can be shown again on
			// the next onRefresh.
			pDialog.hide();
		}
	}
}
