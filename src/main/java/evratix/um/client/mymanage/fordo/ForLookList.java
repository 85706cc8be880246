/*
 * Shows a paged list of cases for one category, chosen by the TypeItem passed under the extra key
 * "int", with the total count in the title. LoadAsyncTask handles two kinds of request, told apart
 * by taskType. With 0 it fetches a page of five rows and appends it to tempTasks, the collection
 * the adapter displays. With 1 it fetches details for the tapped row into ClientUtils.taskinfo and
 * then opens Manages for a result. The refresh button, scrolling to the last row and task
 * notifications all trigger reloads; the notification listener is registered in onActivated and
 * removed in finish.
 */
package evratix.um.client.mymanage.fordo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;
import ro.CaseSearchInfoCollection;
import ro.CaseSearchPara;
import ro.CaseSearchRes;
import ro.ReferRes;
import ro.SendManageCasePara;

import evratix.android.core.MsgBox;
import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotifyValue;
import evratix.android.framework.notify.NotityType;
import evratix.android.framework.notify.OnNotifyClientListener;
import evratix.um.app.ActivityBase;
import evratix.um.client.ClientUtils;
import evratix.um.client.mian.GetTaskCount;
import evratix.um.client.myhistory.TypeItem;
import evratix.um.client.mymanage.Manages;
import evratix.um.client.mymanage.ManagesListAdapter;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class ForLookList extends ActivityBase
implements AdapterView.OnItemClickListener,View.OnClickListener,OnNotifyClientListener{

	private ListView lvtaskList;
	private ManagesListAdapter adapter;
	private String t_tilte = "个人任务";
	private ProgressDialog pDialog = null;
	/**
	 * Total reported by the server (alltal), compared against the loaded row count to decide
	 * whether another page exists.
	 */
	private int recordCount = 0;
	/**
	 * Page numbers start at 1; btnMore increments this before its request, and a failed load steps
	 * it back.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	/**
	 * True while the latest page load came from btnMore; it decides both the selection after
	 * appending and the rollback of pageIndex on failure.
	 */
	private boolean isMore = false;
	private Button btnRefresh;
	TypeItem item;
	boolean isAll = false;
	/**
	 * Row tapped last, kept so onActivityResult removes the same row from tempTasks.
	 */
	private int position;

	/**
	 * The adapter is built over this same collection, so clearing or adding to it in place and
	 * then notifying is what updates the list.
	 */
	private CaseSearchInfoCollection tempTasks = new CaseSearchInfoCollection();

	@Override
	public int getContentViewLayout() {
		return R.layout.task_list;
	}

	@Override
	public void onActivated() {
		// Later requests read item.type, so callers pass a TypeItem under "int", as ManageMain
		// does.
		item = (TypeItem) this.getIntent().getExtras().get("int");
		if (item != null) {
			setTitle(item.name);
			t_tilte = item.name;
		}
		// t_tilte is kept because changCount appends the record count to it after every load.
		setTitle(t_tilte);
		// Must run before onRefresh, because LoadAsyncTask.onPreExecute shows the pDialog created
		// here.
		setUIConfig();
		onRefresh(true);
		NotifyHolder.value.addOnNotifyClientListener(this);
	}
	
	private void setUIConfig() {
		btnRefresh = (Button) super.findViewById(R.id.uiUnKnown);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
		lvtaskList = (ListView) this.findViewById(R.id.tasklist);
		lvtaskList.setOnItemClickListener(this);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		lvtaskList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Asks for the next page only when scrolling stops with the last row visible, and
				// only while the server total exceeds the loaded rows: with recordCount 12 and 10
				// rows loaded, page 3 is requested.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					if (recordCount > tempTasks.size()) {
						btnMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void onRefresh(boolean status) {
		if (status) {
			isMore = false;
			// Clearing and restarting at page 1 makes the response replace the list instead of
			// appending to it.
			tempTasks.clear();
			pageIndex = 1;
			CaseSearchPara taskPara = new CaseSearchPara();
			taskPara.taskType = 0;
			taskPara.PageIndex = pageIndex;
			taskPara.PageSize = pageSize;
			taskPara.type = item.type;
			new LoadAsyncTask().execute(taskPara);
		}
	}

	private void btnMore() {
		isMore = true;
		pageIndex += 1;
		CaseSearchPara taskPara = new CaseSearchPara();
		taskPara.taskType = 0;
		taskPara.PageIndex = pageIndex;
		taskPara.PageSize = pageSize;
		taskPara.type = item.type;
		new LoadAsyncTask().execute(taskPara);
	}

	void notifyDataSetChanged(boolean isRefresh){
		// The first call creates the adapter over tempTasks; later calls only notify, since the
		// adapter reads the same collection.
		if (adapter == null) {
			adapter = new ManagesListAdapter(this, tempTasks,false);
			lvtaskList.setAdapter(adapter);
		} else {
			if (isRefresh) {
				adapter.notifyDataSetChanged();
			} else {
				// Read before the notify, so it is the last row shown before the load.
				int lastShown = lvtaskList.getCount() - 1;
				adapter.notifyDataSetChanged();
				try {
					if (isMore) {
						// After appending, keeps the row that was last shown before the load
						// selected.
						lvtaskList.setSelection(lastShown);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		this.changCount();
	}
	
	private void changCount() {
		// A title of "X" with 12 records becomes "X[12]".
		String title = String.format("%s[%s]", t_tilte,recordCount);
		setTitle(title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CaseSearchPara taskPara = new CaseSearchPara();
		// taskType 1 makes LoadAsyncTask fetch details for this row instead of a page.
		taskPara.taskType = 1;
		taskPara.position = position;
		this.position=position;
		taskPara.type = item.type;
		new LoadAsyncTask().execute(taskPara);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uiUnKnown:
			onRefresh(true);
			break;
		}
	}
	
	@Override 
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        pDialog.hide();
		switch (resultCode) {
		case RESULT_OK:
			// On RESULT_OK from Manages, the opened row is dropped locally and the total lowered,
			// so no reload is needed.
			tempTasks.remove(position);
			recordCount--;
			notifyDataSetChanged(false);
			break;
		}
    }

	private class LoadAsyncTask extends AsyncTask<CaseSearchPara, Void, CaseSearchRes> {
		@Override
		protected CaseSearchRes doInBackground(CaseSearchPara... params) {
			CaseSearchRes taskRes = new CaseSearchRes();
			CaseSearchPara taskPara = params[0];
			try {
				if (taskPara.taskType == 0){
					// Builds a fresh request that adds the current user's passport id and user id
					// from Environments.CurUser.
					CaseSearchPara para = new CaseSearchPara();
					para.PageIndex = taskPara.PageIndex;
					para.PageSize = taskPara.PageSize;
					para.passportId = Environments.CurUser.passportId;
					para.userId = Environments.CurUser.id;
					para.taskType = taskPara.taskType;
					para.type = item.type;
					CaseSearchRes res = ServiceHandle.getMyUnReceivedTask(para);
					if (res != null){
						if (res.isSuccess){
							// Only the total and the page are copied; isSuccess keeps the value
							// taskRes was created with.
							taskRes.alltal = res.alltal;
							taskRes.dataValue = res.dataValue;
						}else{
							taskRes.isSuccess = false;
							taskRes.errorMessage = res.errorMessage;
						}
					}else{
						taskRes.isSuccess = false;
						taskRes.errorMessage = "网络故障";
					}
				}else{
					// The tapped row object itself becomes ClientUtils.taskinfo, so the
					// attachments fetched below are written into the row held in tempTasks.
					CaseSearchInfo task = tempTasks.get(taskPara.position);
					ClientUtils.taskinfo = task;
					taskPara.evtID = task.evtId;
					CaseSearchRes res = ServiceHandle.getMyUnReceivedTask(taskPara);
					if (res != null){
						if (res.data != null){
							ClientUtils.taskinfo.attachs = res.data.attachs;
							ClientUtils.taskinfo.isCanTimeReg=false;
						}
						else{
							taskRes.isSuccess = false;
							taskRes.errorMessage = res.errorMessage;
						}
					}
				}
			} catch (Exception e) {
				taskRes.isSuccess = false;
				taskRes.errorMessage = e.toString();
			}
			// Carried into the result so onPostExecute knows which branch produced it.
			taskRes.taskType = taskPara.taskType;
			return taskRes;
		}

		@Override
		protected void onPostExecute(final CaseSearchRes result) {
			pDialog.hide();
			if (result.isSuccess) {
				if (result.taskType == 0) {
					// Overwritten with the server total on every page, so the title and the scroll
					// check follow the latest count.
					recordCount = result.alltal;
					if (result.dataValue != null && result.dataValue.size() > 0){
						tempTasks.addAll(result.dataValue);
					}
					// The first page notifies without moving the selection. Later pages only notify, so the
					// appended rows keep the scroll position.
					notifyDataSetChanged(isMore ? false : true);
				}else{
					// taskinfo was set in the background branch; Manages opens with taskType 1 and
					// request code 1, and its result lands in onActivityResult.
					if (ClientUtils.taskinfo != null) {
						Intent intent = new Intent();
						intent.setClass(ForLookList.this,Manages.class);
						intent.putExtra("taskType", 1);
						startActivityForResult(intent, 1);
					}
				}
			}else{
				if (isMore){
					// Undoes the increment from btnMore, so the next scroll retries the same page.
					pageIndex -= 1;
				}
				MsgBox.show(ForLookList.this, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}
	}

	@Override
	public void finish() {
		//刷新统计
		new GetTaskCount().execute();
		// Clears the shared ClientUtils entries before the activity closes.
		ClientUtils.taskDetail = null;
		ClientUtils.taskEntity = null;
		pDialog.dismiss();
		// Unregistering stops the holder from calling back into the finished activity.
		NotifyHolder.value.removeOnNotifyClientListener(this);
		super.finish();
	}

	@Override
	public NotityType getNotityType() {
		return NotityType.notifyTask;
	}

	@Override
	public void onNotifyClient(NotifyValue value) {
		if (value.notityType == NotityType.notifyTask) {
			// Posted through the list view's queue so the reload, with its AsyncTask and pDialog,
			// runs on the UI thread.
			lvtaskList.post(new Runnable() {
				@Override
				public void run() {
					onRefresh(true);
				}
			});
		}
	}
	/**
	 * 案件接收结束
	 */
	private class SendRecivedTask extends AsyncTask<SendManageCasePara, Void, ReferRes> {
		/**
		 * Sends the request through sendManageTask; an exception or a null response is turned into
		 * a failed ReferRes carrying a message.
		 */
		@Override
		protected ReferRes doInBackground(SendManageCasePara... params) {
			ReferRes res = null;
			SendManageCasePara para = params[0];
			try {
				res = ServiceHandle.sendManageTask(para);
			} catch (Exception e) {
				res = new ReferRes();
				res.isSuccess = false;
				res.errorMessage = e.getMessage();
			}
			if (res == null) {
				res = new ReferRes();
				res.isSuccess = false;
				res.errorMessage = "网络故障";
			}
			return res;
		}
	
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}
	
		protected void onPostExecute(final ReferRes result) {
			super.onPostExecute(result);
			pDialog.hide();
			if (result != null) {
				if (result.isSuccess) {
					Toast.makeText(ForLookList.this, "案件接收成功！",Toast.LENGTH_SHORT).show();
					// After a successful send, the list reloads from page 1.
					onRefresh(true);
				} else {
					MsgBox.show(ForLookList.this, result.errorMessage);
				}
			} else {
				MsgBox.show(ForLookList.this, result.errorMessage);
			}
	
		}
	
	}
}
