/*
 * Shows a paged list of the user's pending tasks for the category passed in the launching intent
 * as a TypeItem, whose type goes with every request. Rows live in tempTasks, grow by pages of five
 * when scrolled to the bottom, and a tapped row opens Manages after its details and next-activity
 * receive info are fetched into ClientUtils. Each refresh increments loadSerial, and every
 * LoadAsyncTask captures that value when created, so a page load started before the latest refresh
 * is discarded when it returns. Page results reach the list and the count only on the UI thread.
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

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;
import ro.CaseSearchInfoCollection;
import ro.CaseSearchPara;
import ro.CaseSearchRes;
import ro.GetTypeNamePara;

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

/**
 * 待办任务列表
 */

public class ForDoList extends ActivityBase implements AdapterView.OnItemClickListener,
		View.OnClickListener, OnNotifyClientListener {
	// 存储数据的集合引用
	private CaseSearchInfoCollection tempTasks = new CaseSearchInfoCollection();
	private ListView lvtaskList;
	private Button btnRefresh;
	private ManagesListAdapter adapter;
	/**
	 * Index of the tapped row, removed from tempTasks when Manages returns RESULT_OK.
	 */
	private int position;
	// 标题
	private String t_tilte = "个人任务";
	// 加载提示框
	private ProgressDialog pDialog = null;
	// 从服务器端加载数据的数量
	private int recordCount = 0;

	private int pageIndex = 1;
	private int pageSize = 5;
	/**
	 * Set by btnMore and cleared by onRefresh; it chooses between a plain notify and reselecting
	 * the last row, and whether a failed page load rolls pageIndex back.
	 */
	private boolean isMore = false;
	// 每次刷新递增，用于丢弃刷新前发起的列表加载结果
	private int loadSerial = 0;
	/**
	 * Category read from the intent in onActivated; onRefresh, btnMore, onItemClick and the
	 * background load all read its type.
	 */
	TypeItem item;

	// 函数说明 获取布局ID
	// 函数名 getContentViewLayout
	// int
	// 参数 无
	@Override
	public int getContentViewLayout() {
		return R.layout.task_list;
	}

	// 函数说明 界面激活
	// 函数名 onActivated
	// void
	// 参数 无
	@Override
	public void onActivated() {
		// The TypeItem is stored under the extra key int; when present, its name becomes both the
		// window title and the base that changCount extends.
		item = (TypeItem) this.getIntent().getExtras().get("int");
		if (item != null) {
			setTitle(item.name);
			t_tilte = item.name;
		}
		setUIConfig();
		onRefresh(true);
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
		lvtaskList = (ListView) findViewById(R.id.tasklist);
		lvtaskList.setOnItemClickListener(this);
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
			// A refresh starts again from page 1 with an empty list, and isMore false makes the
			// result notify without scrolling.
			isMore = false;
			// Raised before the task is built, so the new LoadAsyncTask captures the new value and
			// older page loads no longer match.
			loadSerial++;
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

	// 函数说明 从服务端获取更多数据
	// 函数名 btnMore
	// void
	// 参数 无
	private void btnMore() {
		isMore = true;
		pageIndex++;
		CaseSearchPara taskPara = new CaseSearchPara();
		taskPara.taskType = 0;
		taskPara.PageIndex = pageIndex;
		taskPara.PageSize = pageSize;
		taskPara.type = item.type;
		// btnMore leaves loadSerial alone, so a next-page load stays valid unless a refresh starts
		// before it returns.
		new LoadAsyncTask().execute(taskPara);
	}

	// 函数说明 数据集合或本地数据加载后通知数据更新
	// 函数名 notifyDataSetChanged
	// void
	// 参数 boolean isRefresh
	void notifyDataSetChanged(boolean isRefresh) {
		if (adapter == null) {
			adapter = new ManagesListAdapter(this, tempTasks, false);
			lvtaskList.setAdapter(adapter);
		} else {
			if (isRefresh) {
				// A refresh redraws in place without reselecting a row.
				adapter.notifyDataSetChanged();
			} else {
				// Read before the notify, so it is the last row shown before the load.
				int lastShown = lvtaskList.getCount() - 1;
				adapter.notifyDataSetChanged();
				try {
					if (isMore) { // 加载更多选中上次最后一条
						// Example: 10 rows shown gives lastShown 9; after five more arrive, row 9
						// is selected so the view stays near where scrolling stopped.
						lvtaskList.setSelection(lastShown);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		changCount();
	}

	// 函数说明 更改标题
	// 函数名 changCount
	// void
	// 参数 无
	private void changCount() {
		// A title X with recordCount 7 shows as X[7].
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
		taskPara.taskType = 1;
		taskPara.position = position;
		// Detail requests carry the category type too; taskType 1 routes them to the detail
		// branch.
		taskPara.type = item.type;
		this.position = position;
		new LoadAsyncTask().execute(taskPara);
	}

	// 函数说明 监听按钮单击事件
	// 函数名 onClick
	// void
	// 参数 View v
	@Override
	public void onClick(View v) {
		// setUIConfig gives this listener only to btnRefresh, so any click here means reload.
		onRefresh(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		pDialog.hide();
		switch (resultCode) {
		case RESULT_OK:
			// Drops the row handled in Manages and lowers the count, so the title falls by one
			// without asking the server.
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
		// Here the count request is queued before teardown, and the listener is removed last.
		new GetTaskCount().execute();
		ClientUtils.taskDetail = null;
		ClientUtils.taskEntity = null;
		pDialog.dismiss();
		NotifyHolder.value.removeOnNotifyClientListener(this);
		super.finish();
	}

	@Override
	public NotityType getNotityType() {
		return NotityType.notifyTask;
	}

	@Override
	public void onNotifyClient(NotifyValue value) {
		// Any task notification reloads, with no count check; post runs the refresh on the UI
		// thread.
		if (value.notityType == NotityType.notifyTask) {
			lvtaskList.post(new Runnable() {

				@Override
				public void run() {
					onRefresh(true);
				}
			});

		}
	}

	// 函数说明 联网获取服务器数据
	// 函数名 LoadAsyncTask
	private class LoadAsyncTask extends
			AsyncTask<CaseSearchPara, Void, CaseSearchRes> {
		/**
		 * The field initializer runs when the task is constructed on the UI thread, fixing the
		 * refresh generation this load belongs to.
		 */
		private final int serial = loadSerial;
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work ends.
		 */
		private CaseSearchRes pageRes = null;
		// 当开启子线程调用
		@Override
		protected CaseSearchRes doInBackground(CaseSearchPara... params) {
			CaseSearchRes taskRes = new CaseSearchRes();
			CaseSearchPara taskPara = params[0];
			try {
				if (taskPara.taskType == 0) {
					CaseSearchPara para = new CaseSearchPara();
					para.PageIndex = taskPara.PageIndex;
					para.PageSize = taskPara.PageSize;
					para.passportId = Environments.CurUser.passportId;// 用户标识(ID)
					para.userId = Environments.CurUser.id;
					para.taskType = taskPara.taskType;
					para.type = item.type;
					CaseSearchRes res = ServiceHandle.getMyTask(para);
					if (res != null) {
						if (res.isSuccess) {
							// The page is applied to the list on the UI thread in onPostExecute.
							pageRes = res;
						} else {
							taskRes.isSuccess = false;
							taskRes.errorMessage = res.errorMessage;
						}
					} else {
						taskRes.isSuccess = false;
						taskRes.errorMessage = "网络故障";
					}
				} else {
					// The row is read by the tapped index from the collection the UI thread fills.
					CaseSearchInfo task = tempTasks.get(taskPara.position);
					ClientUtils.taskinfo = task;
					taskPara.evtID = task.evtId;
					CaseSearchRes res = ServiceHandle.getMyTask(taskPara);
					if (res != null) {
						if (res.data != null) {
							ClientUtils.taskinfo.attachs = res.data.attachs;
							GetTypeNamePara p = new GetTypeNamePara();
							p.evtId = task.evtId;
							p.activityInstanceId = task.activityInstanceId;
							p.workflowIdentifierId = task.workflowIdentifierId;
							p.workflowInstanceId = task.workflowInstanceId;
							// The next-activity receive info is fetched with four identifiers from
							// the task and stored for Manages before it opens.
							ClientUtils.nexTypeNameRes = ServiceHandle
									.GetNextActReceiveInfo(p);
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
			taskRes.taskType = taskPara.taskType;
			return taskRes;
		}

		// 当子线程时 doInBackground()执行完毕调用
		@Override
		protected void onPostExecute(CaseSearchRes result) {
			pDialog.hide();
			// Only page loads are filtered: with loadSerial at 2, a page load built at 1 returns
			// here, so its rows do not join the list refreshed under 2. The dialog is hidden
			// before this check in either case.
			if (result.taskType == 0 && serial != loadSerial) {
				return;
			}
			if (result.isSuccess) {
				if (result.taskType == 0) {
					if (pageRes != null) {
						// recordCount is set here on the UI thread from the server total, before
						// the rows are appended.
						recordCount = pageRes.alltal;
						if (pageRes.dataValue != null
								&& pageRes.dataValue.size() > 0) {
							tempTasks.addAll(pageRes.dataValue);
						}
					}
					// Passes true for page 1 and false for a load-more, so the old last row is
					// reselected.
					notifyDataSetChanged(isMore ? false : true);
				} else {
					if (ClientUtils.taskinfo != null) {
						Intent intent = new Intent();
						intent.setClass(ForDoList.this, Manages.class);
						intent.putExtra("taskType", 0);
						// Manages gets taskType 0 here; request code 1 is not checked on return.
						startActivityForResult(intent, 1);
					}
				}
			} else {
				// Only a failed page load in load-more mode steps pageIndex back; a failed detail
				// load leaves paging unchanged.
				if (result.taskType == 0 && isMore) {
					pageIndex--;
				}
				MsgBox.show(ForDoList.this, result.errorMessage);
			}
		}

		// 当开启子线程时调用
		@Override
		protected void onPreExecute() {
			// 启动加载进度条
			pDialog.show();
		}
	}
}
