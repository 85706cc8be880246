/*
 * Screen listing locally stored upload records, filtered by a type spinner and a time range.
 * Selecting a spinner entry or pressing refresh runs LoadTask. On a background thread it loads
 * events from EventCacheManager for types 0 to 2, or replies from TaskCacheManager for type 3,
 * then builds a new HistoryAdapter on the UI thread. Clicking a row records its position and file
 * in HistoryUtils and ClientUtils and opens the matching report screen. Checked rows can be
 * deleted from the caches, after which the list reloads, and successful uploads of the matching
 * kind also trigger a reload.
 */
package evratix.um.client.myhistory;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBaseDate;
import evratix.um.cache.EventCacheManager;
import evratix.um.cache.TaskCacheManager;
import evratix.um.client.ClientUtils;
import evratix.um.client.mycase.CaseReport;
import evratix.um.client.mytask.Task;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderCase;
import evratix.um.upload.core.UploaderList;
import evratix.um.upload.core.UploaderTask;

public class History extends ActivityBaseDate implements UploadStatusListener {

	private ListView lv_history;

	private HistoryAdapter adapter;

	private Button btnQuery, btnRefresh, btnDel, btnAll;

	private PopQuery mPopQuery;
	private SpinnerEx sp_type;
	private ProgressDialog pDialog;

	private boolean isAll = false;
	/**
	 * LoadTask replaces this list on each load; the click, delete and select-all code all index or
	 * iterate the same list the current adapter shows.
	 */
	private UploaderList items;

	@Override
	public int getContentViewLayout() {
		return R.layout.history_list;
	}

	@Override
	public void onActivated() {
		pDialog = DialogUtils.getDialogLoading(this);
		setUIConfig();
		setType();
		// Clears the remembered row so a freshly opened screen highlights no item.
		HistoryUtils.reset();
		UploadListenerManager.add(this);
	}

	private void setUIConfig() {
		btnQuery = (Button) super.findViewById(R.id.uiUnKnown);
		btnRefresh = (Button) super.findViewById(R.id.btnRefresh);
		btnAll = (Button) super.findViewById(R.id.btnAll);
		btnDel = (Button) super.findViewById(R.id.btnDel);
		lv_history = (ListView) super.findViewById(R.id.historylist);
		sp_type = (SpinnerEx) super.findViewById(R.id.sp_type);

		btnQuery.setText("查询");
		btnQuery.setVisibility(View.VISIBLE);
		btnQuery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnQuery();
				}
			});
		btnDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnDel();
				}
			});
		btnRefresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRefresh(lastBeginTime, lastEndTime);
				}
			});
		btnAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnAll();
				}
			});
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The spinner's current type decides which uploader class the row holds, so
					// the casts below rely on the list having been loaded for that same type.
					TypeItem item = (TypeItem) sp_type.getSelectedItem();
					HistoryUtils.position = position;
					ClientUtils.type = item.type;

					switch (item.type) {
							// 事件
						case 0:
						case 1:
						case 2: {
								UploaderCase itemCase = (UploaderCase) items.get(position);
								HistoryUtils.fileName = itemCase.path;
								ClientUtils.uploaderCase = itemCase;
								// ProbSource is 1 when the case isSoon and 0 otherwise.
								ClientUtils.ProbSource = itemCase.isSoon() ? 1 : 0;
								Intent intent = new Intent();
								intent.setClass(History.this, CaseReport.class);
								startActivity(intent);
							}
							break;
						case 3: {
								UploaderTask itemTask = (UploaderTask) items.get(position);
								HistoryUtils.fileName = itemTask.path;
								ClientUtils.uploaderTask = itemTask;
								Intent intent = new Intent();
								intent.setClass(History.this, Task.class);
								startActivity(intent);
							}
							break;
						default:
							break;
					}
					adapter.notifyDataSetChanged();
				}
			});
	}

	private void setType() {
		sp_type.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(View view, int position) {
					// Changing type resets the stored range to 0 and 0 before reloading, and later
					// refreshes reuse that range.
					lastBeginTime = 0;
					lastEndTime = 0;
					onRefresh(lastBeginTime, lastEndTime);
				}
			});

		ArrayList<TypeItem> sList = new ArrayList<TypeItem>();
		// The number is the type code the switches branch on, and the status is what
		// EventCacheManager filters by; type 3 goes to TaskCacheManager, which is not given the
		// status.
		sList.add(new TypeItem("上报成功", 0, UploadStatusEnum.succeed));
		sList.add(new TypeItem("上报失败", 1, UploadStatusEnum.failed));
		sList.add(new TypeItem("暂存案件", 2, UploadStatusEnum.none));
		sList.add(new TypeItem("回复成功", 3, UploadStatusEnum.succeed));

		SpinnerAdapter<TypeItem> adapter = new SpinnerAdapter<TypeItem>(this, sList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_type.setAdapter(adapter);
	}

	private void btnQuery() {
		if (mPopQuery == null) {
			mPopQuery = new PopQuery(this, 0);
		}
		mPopQuery.showAsDropDown(sp_type);
	}

	public void onRefresh(long beginTime, long endTime) {
		isAll = false;// 点击了刷新，就要把全选去掉。
		// isAll was just set to false, so this picks btn_check_off.
		int drawable = isAll ? R.drawable.btn_check_on : R.drawable.btn_check_off;
		btnAll.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);

		// If the remembered file no longer exists, the remembered row is cleared so no stale row
		// stays highlighted.
		if (!HistoryUtils.exists()) {
			HistoryUtils.reset();
		}
		TypeItem typeItem = (TypeItem) sp_type.getSelectedItem();
		PopPara para = new PopPara();
		para.beginTime = beginTime;
		para.endTime = endTime;
		para.typeItem = typeItem;

		// A new AsyncTask is made for each refresh, because one AsyncTask instance can execute
		// only once.
		new LoadTask().execute(para);

	}

	private void btnDel() {
		TypeItem typeItem = (TypeItem) sp_type.getSelectedItem();
		int count = 0;
		for (IUploader item : items) {
			if (item.checked) {
				count++;
			}
		}

		// With nothing checked the button does nothing; otherwise deletion waits for the user's
		// confirmation.
		if (count != 0) {
			MsgBox.askYesNo(this, String.format("确定删除所选的%s记录项？", typeItem.name), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onClearDo();
					}
				}, null);
		}
	}

	private void btnAll() {
		isAll = !isAll;
		int drawable = isAll ? R.drawable.btn_check_on : R.drawable.btn_check_off;
		btnAll.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		adapter.setChecked(isAll);
	}

	private void onClearDo() {
		for (IUploader item : items) {
			if (item.checked) {
				// Anything that is not an UploaderCase is cast to UploaderTask, so the list must
				// hold only these two kinds.
				if (item instanceof UploaderCase) {
					EventCacheManager.deleteItem((UploaderCase) item, true);
				}
				else {
					TaskCacheManager.deleteItem((UploaderTask) item);
				}
			}
		}
		// Reloads with the last range so deleted rows disappear and the select-all button is
		// reset.
		this.onRefresh(lastBeginTime, lastEndTime);
	}

	@Override
	public void finish() {
		pDialog.dismiss();
		UploadListenerManager.remove(this);
		//加这组代码是为了清空原引用
		ClientUtils.uploaderCase = null;
		ClientUtils.uploaderTask = null;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		UploadListenerManager.remove(this);
		super.onDestroy();
	}

	@Override
	public void notifyUploadStatus(IUploader uploader) {
		if (isFinishing())
			return;
		if (uploader.uploadStatus == UploadStatusEnum.succeed) {
			if (isFinishing())
				return;
			TypeItem typeItem = (TypeItem) sp_type.getSelectedItem();

			// uploadType 1 reloads only the type-3 reply list and uploadType 0 only the other
			// three, so a finished uploadType 0 upload while type 3 is selected causes no reload.
			if (typeItem.type == 3 && uploader.uploadType == 1) {
				this.onRefresh(lastBeginTime, lastEndTime);
			}
			if (typeItem.type != 3 && uploader.uploadType == 0) {
				this.onRefresh(lastBeginTime, lastEndTime);
			}
		}
	}

	@Override
	public int getNotifyPRI() {
		return 0;
	}

	private long lastBeginTime = 0;
	private long lastEndTime = 0;

	private class LoadTask extends AsyncTask<PopPara, Void, Void> {

		@Override
		protected Void doInBackground(PopPara... params) {
			PopPara para = params[0];
			TypeItem typeItem = para.typeItem;
			// The range is stored so refresh, delete and upload notifications repeat the same
			// query.
			lastBeginTime = para.beginTime;
			lastEndTime = para.endTime;
			switch (typeItem.type) {
				case 0:
				case 1:
				case 2:
					// Types 0 to 2 share one query and differ only by the status held in their
					// TypeItem.
					items = EventCacheManager.getEvent(typeItem.uploadStatus, para.beginTime, para.endTime);
					break;
				case 3:
					items = TaskCacheManager.getEvent(para.beginTime, para.endTime);
					break;
				default:
					break;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			pDialog.hide();
			// A new adapter is built over the fresh list each time rather than updating the old
			// one.
			adapter = new HistoryAdapter(History.this, items);
			lv_history.setAdapter(adapter);
			// Scrolls back to the last opened row only while its file still exists.
			if (HistoryUtils.exists()) {
				lv_history.setSelection(HistoryUtils.position);
			}
		}
	}
}
