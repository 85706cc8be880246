/*
 * Shows the current user's cases that have not yet been received. They are loaded from the server
 * in pages of five and appended to tempTasks, which backs the list adapter and the title count. A
 * refresh clears the list and reloads page 1, and scrolling to the bottom while fewer rows are
 * held than the server total loads the next page. Tapping a row fetches that case's attachments,
 * stores the case in ClientUtils.taskinfo and opens Manages, and an OK result removes the row.
 * Checked rows are sent in one receive request, after which the list reloads; task notifications
 * also trigger a reload.
 */
package evratix.um.client.mymanage;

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
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

//未接受案件列表
public class UnRecivedManagesList extends ActivityBase implements
		AdapterView.OnItemClickListener, View.OnClickListener, OnNotifyClientListener {
	// 存储数据的集合引用
	private CaseSearchInfoCollection tempTasks = new CaseSearchInfoCollection();

	private ListView lvtaskList;
	private Button btnRefresh;
	private Button btnRecived, btnAll;
	private ManagesListAdapter adapter;
	/**
	 * Row last tapped; onActivityResult removes this index from tempTasks when Manages returns
	 * RESULT_OK.
	 */
	private int position;
	// 标题
	private String t_tilte = "个人任务";
	// 加载提示框
	private ProgressDialog pDialog = null;
	// 从服务器端加载数据的数量
	private int recordCount = 0;

	/**
	 * Page last requested; btnMore advances it before the request and a failed load moves it back,
	 * so the next scroll asks for the same page again.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	/**
	 * True while the latest list load is a load-more; it picks a plain notify with the old last
	 * row reselected instead of an invalidate, and guards the page rollback on failure.
	 */
	private boolean isMore = false;
	/**
	 * Toggled by the select-all button and handed to the adapter to check or uncheck every row.
	 */
	boolean isAll = false;

	// 函数说明 获取布局ID
	// 函数名 getContentViewLayout
	// int
	// 参数 无
	@Override
	public int getContentViewLayout() {
		return R.layout.unrecivedtask_list;
	}

	// 函数说明 界面激活
	// 函数名 onActivated
	// void
	// 参数 无
	@Override
	public void onActivated() {
		t_tilte = "未接受";
		// The bare title set here is later rewritten by changCount with the server total appended.
		setTitle(t_tilte);
		// setUIConfig must run before onRefresh, because the load shows pDialog and its result is
		// bound to lvtaskList.
		setUIConfig();
		onRefresh(true);
		// The listener is removed again in finish.
		NotifyHolder.value.addOnNotifyClientListener(this);
	}

	// 函数说明 UI 需要初始化 按钮对象，数据集合等
	// 函数名 setUIConfig
	// void
	// 参数 无
	private void setUIConfig() {
		// 按钮初始化
		btnRefresh = (Button) super.findViewById(R.id.uiUnKnown);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
		lvtaskList = (ListView) findViewById(R.id.unrericed_tasklist);
		lvtaskList.setOnItemClickListener(this);
		btnRecived = (Button) super.findViewById(R.id.unrericed_btnRec);
		btnAll = (Button) super.findViewById(R.id.unrericed_btnAll);
		btnRecived.setOnClickListener(this);
		btnAll.setOnClickListener(this);
		// 加载提示框初始化
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		// 为指定控件设置滚动监听
		lvtaskList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// Loads another page only while the server total exceeds the rows held:
						// with recordCount 12 and pageSize 5, pages 2 and 3 are fetched (5+5+2
						// rows), and at 12 rows the check fails.
						if (recordCount > tempTasks.size()) {
							btnMore();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	// 函数说明 刷新数据
	// 函数名 onRefresh
	// void
	// 参数 boolean status
	private void onRefresh(boolean status) {
		if (status) {
			isMore = false;
			// Rows are cleared before the request so page 1 replaces the old rows; the adapter
			// keeps this same collection and is notified when the result arrives.
			tempTasks.clear();
			pageIndex = 1;
			CaseSearchPara taskPara = new CaseSearchPara();
			taskPara.taskType = 0;
			taskPara.PageIndex = pageIndex;
			taskPara.PageSize = pageSize;
			taskPara.type = 11;
			new LoadAsyncTask().execute(taskPara);
		}
	}

	// 函数说明 从服务端获取更多数据
	// 函数名 btnMore
	// void
	// 参数 无
	private void btnMore() {
		isMore = true;
		// The index moves before the result is known; onPostExecute moves it back if the load
		// fails.
		pageIndex++;
		CaseSearchPara taskPara = new CaseSearchPara();
		taskPara.taskType = 0;
		taskPara.PageIndex = pageIndex;
		taskPara.PageSize = pageSize;
		taskPara.type = 11;
		new LoadAsyncTask().execute(taskPara);
	}

	// 函数说明 数据集合或本地数据加载后通知数据更新
	// 函数名 notifyDataSetChanged
	// void
	// 参数 boolean isRefresh
	void notifyDataSetChanged(boolean isRefresh) {
		if (adapter == null) {
			adapter = new ManagesListAdapter(this, tempTasks, true);
			lvtaskList.setAdapter(adapter);
		} else {
			if (isRefresh) {
				// A refresh arrives here with true, since onPostExecute passes the opposite of
				// isMore, and the list is invalidated without reselecting a row.
				adapter.notifyDataSetInvalidated();
			} else {
				// The list view still holds the count from before the load until it is notified.
				int lastShown = lvtaskList.getCount() - 1;
				adapter.notifyDataSetChanged();
				try {
					if (isMore) { // 加载更多选中上次最后一条
						// Example: with 5 rows shown lastShown is 4; after 5 more arrive the list
						// holds 10 and row 4 is selected, keeping the view where scrolling
						// stopped.
						lvtaskList.setSelection(lastShown);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached on every path, including the first binding, so the title tracks recordCount
		// after each load or removal.
		changCount();
	}

	// 函数说明 更改标题
	// 函数名 changCount
	// void
	// 参数 无
	private void changCount() {
		// A title X with recordCount 12 becomes X[12].
		String title = String.format("%s[%s]", t_tilte, recordCount);
		setTitle(title);
	}

	// 函数说明 监听列表单击事件
	// 函数名 onItemClick
	// void
	// 参数 AdapterView<?> parent, View view, int position, long id
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CaseSearchPara taskPara = new CaseSearchPara();
		// taskType 1 makes LoadAsyncTask fetch details for the row at position instead of a page.
		taskPara.taskType = 1;
		taskPara.position = position;
		this.position = position;
		taskPara.type = 11;
		new LoadAsyncTask().execute(taskPara);
	}

	// 函数说明 监听按钮单击事件
	// 函数名 onClick
	// void
	// 参数 View v
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uiUnKnown:
			onRefresh(true);
			break;
		case R.id.unrericed_btnRec:
			SendManageCasePara para = new SendManageCasePara();
			for (CaseSearchInfo item : tempTasks) {
				if (item.isChecked) {
					// Only checked rows contribute, each by its activityInstanceId; the check
					// state lives on each CaseSearchInfo.
					para.data.add(item.activityInstanceId);
				}
			}
			// Nothing is sent when no row is checked; a toast asks the user to choose a case
			// first.
			if (para.data.size() != 0) {
				new SendRecivedTask().execute(para);
			} else {
				Toast.makeText(UnRecivedManagesList.this, "请先选择案件！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.unrericed_btnAll:
			isAll = !isAll;
			int src = isAll ? R.drawable.btn_check_on
					: R.drawable.btn_check_off;
			btnAll.setCompoundDrawablesWithIntrinsicBounds(src, 0, 0, 0);
			// The flag and icon toggle even on an empty list; rows are only updated when the
			// adapter has some.
			if (adapter != null && adapter.getCount() > 0) {
				adapter.setChecked(isAll);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// The dialog is hidden again when Manages returns, whatever the result code.
		pDialog.hide();
		switch (resultCode) {
		case RESULT_OK:
			// Removes the row that opened Manages and lowers the count, so the title drops by one
			// without a reload.
			tempTasks.remove(position);
			recordCount--;
			notifyDataSetChanged(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Removing the listener first stops further notifications from queuing refreshes while the
		// screen closes.
		NotifyHolder.value.removeOnNotifyClientListener(this);
		ClientUtils.taskDetail = null;
		ClientUtils.taskEntity = null;
		pDialog.dismiss();
		super.finish();
		new GetTaskCount().execute();
	}

	@Override
	public NotityType getNotityType() {
		return NotityType.notifyTask;
	}

	@Override
	public void onNotifyClient(NotifyValue value) {
		if (!isFinishing()) {
			// Only task-type notifications with a positive count reload; View.post runs the
			// refresh on the UI thread, where the list and views may be changed.
			if (value.notityType == NotityType.notifyTask && value.count > 0) {
				lvtaskList.post(new Runnable() {
					@Override
					public void run() {
						onRefresh(true);
					}
				});
			}
		}
	}

	private class LoadAsyncTask extends
			AsyncTask<CaseSearchPara, Void, CaseSearchRes> {
		@Override
		protected CaseSearchRes doInBackground(CaseSearchPara... params) {
			CaseSearchRes taskRes = new CaseSearchRes();
			CaseSearchPara taskPara = params[0];
			try {
				// taskType 0 loads a page for the current user; any other value loads details for
				// one row.
				if (taskPara.taskType == 0) {
					CaseSearchPara para = new CaseSearchPara();
					para.PageIndex = taskPara.PageIndex;
					para.PageSize = taskPara.PageSize;
					para.passportId = Environments.CurUser.passportId;// 用户标识(ID)
					para.userId = Environments.CurUser.id;
					para.taskType = taskPara.taskType;
					para.type = 11;
					CaseSearchRes res = ServiceHandle.getMyUnReceivedTask(para);
					if (res != null) {
						if (res.isSuccess) {
							// The server total feeds both the title and the load-more check in the
							// scroll listener.
							recordCount = res.alltal;
							taskRes.dataValue = res.dataValue;
						} else {
							taskRes.isSuccess = false;
							taskRes.errorMessage = res.errorMessage;
						}
					} else {
						taskRes.isSuccess = false;
						taskRes.errorMessage = "网络故障";
					}
				} else {
					// The row is read by the tapped index, so tempTasks must still hold the same
					// rows as when it was tapped.
					CaseSearchInfo task = tempTasks.get(taskPara.position);
					ClientUtils.taskinfo = task;
					taskPara.evtID = task.evtId;
					CaseSearchRes res = ServiceHandle
							.getMyUnReceivedTask(taskPara);
					if (res != null) {
						if (res.data != null) {
							ClientUtils.taskinfo.attachs = res.data.attachs;
							ClientUtils.taskinfo.isCanTimeReg = false;
						} else {
							taskRes.isSuccess = false;
							taskRes.errorMessage = res.errorMessage;
						}
					}
				}
			} catch (Exception e) {
				taskRes.isSuccess = false;
				taskRes.errorMessage = e.toString();
			}
			// The request kind is copied onto the result so onPostExecute can tell a page load
			// from a detail load.
			taskRes.taskType = taskPara.taskType;
			return taskRes;
		}

		@Override
		protected void onPostExecute(CaseSearchRes result) {
			pDialog.hide();
			if (result.isSuccess) {
				if (result.taskType == 0) {
					if (result.dataValue != null && result.dataValue.size() > 0) {
						tempTasks.addAll(result.dataValue);
					}
					// A first page or refresh passes true; a load-more passes false so the
					// previous last row is reselected.
					notifyDataSetChanged(isMore ? false : true);
				} else {
					if (ClientUtils.taskinfo != null) {
						Intent intent = new Intent();
						intent.setClass(UnRecivedManagesList.this,
								Manages.class);
						intent.putExtra("taskType", 1);
						// Request code 1; onActivityResult acts only on the result code.
						startActivityForResult(intent, 1);
					}
				}
			} else {
				if (isMore) {
					// Undoes the increment made in btnMore so the next scroll to the bottom
					// retries the same page.
					pageIndex--;
				}
				MsgBox.show(UnRecivedManagesList.this, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			// 启动加载进度条
			pDialog.show();
		}
	}

	private class SendRecivedTask extends
			AsyncTask<SendManageCasePara, Void, ReferRes> {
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
			// An exception and a null reply both end as a failed ReferRes carrying a message for
			// onPostExecute.
			if (res == null) {
				res = new ReferRes();
				res.isSuccess = false;
				res.errorMessage = "网络故障";
			}
			return res;
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected void onPostExecute(ReferRes result) {
			super.onPostExecute(result);
			pDialog.hide();
			if (result != null) {
				if (result.isSuccess) {
					Toast.makeText(UnRecivedManagesList.this, "案件接收成功！",
							Toast.LENGTH_SHORT).show();
					// After a successful receive the list reloads from page 1 so it matches the
					// server.
					onRefresh(true);
				} else {
					MsgBox.show(UnRecivedManagesList.this, result.errorMessage);
				}
			} else {
				MsgBox.show(UnRecivedManagesList.this, result.errorMessage);
			}
		}
	}
}
