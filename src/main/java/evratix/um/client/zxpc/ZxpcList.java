/*
 * Shows a paged list of tasks fetched through ServiceHandle.GetZxpcTasks and opens ZxpcReport for
 * a tapped task. onActivated wires the views and loads page 1, and the refresh button does the
 * same. Scrolling to the bottom while more records exist loads the next page. Each load runs in
 * LoadAsyncTask, whose onPostExecute appends to tempTasks, the list the adapter shows, and updates
 * the title count. pageIndex, isMore and recordCount are shared by these paths and are only
 * changed on the UI thread.
 */
package evratix.um.client.zxpc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import solnelia.um.client.work.R;

import ro.GetZxpcTaskPara;
import ro.GetZxpcTaskRes;
import ro.ZxpcTask;
import ro.ZxpcTaskCollection;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBase;
import evratix.um.net.ServiceHandle;

public class ZxpcList extends ActivityBase implements
		AdapterView.OnItemClickListener, android.view.View.OnClickListener {

	private ZxpcList wThis = this;
	private final static String t_tilte ="专项普查";
	private ZxpcListAdapter adapter;
	private Button btnRefresh;
	private ListView lvtaskList;

	// 分页相关参数
	private ProgressDialog pDialog = null;
	/**
	 * Total on the server as last reported; it is compared with tempTasks.size() to decide whether
	 * another page exists.
	 */
	private int recordCount = 0;
	/**
	 * 1-based page last requested; btnMore increments it before the request and onPostExecute
	 * rolls it back on failure.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	/**
	 * True while the current load appends a further page rather than starting a fresh list; read
	 * in onPostExecute and notifyDataSetChanged.
	 */
	private boolean isMore = false;
	/**
	 * Backing list for the adapter; loads append to it and a refresh clears it.
	 */
	private ZxpcTaskCollection tempTasks = new ZxpcTaskCollection();

	@Override
	public int getContentViewLayout() {
		return R.layout.task_list;
	}

	@Override
	public void onActivated() {
		setUIConfig();
		onRefresh(true);
	}

	private void setUIConfig() {// UI设置
		// 刷新
		btnRefresh = (Button) super.findViewById(R.id.uiUnKnown);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
		lvtaskList = (ListView) findViewById(R.id.tasklist);
		lvtaskList.setOnItemClickListener(this);

		// 分页提示
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		lvtaskList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == 0) {
					// Idle at the last row with fewer rows than recordCount loads the next page.
					// With pageSize 5 and recordCount 12, reaching rows 5 and 10 requests pages 2
					// and 3; at 12 rows the test 12 > 12 fails and loading stops.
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

	private void onRefresh(boolean status) {//刷新
		if (status) {
			// Reset paging so this request's result becomes page 1 of a fresh list.
			isMore = false;
			tempTasks.clear();
			pageIndex = 1;
			ZxpcPara zxpcPara = new ZxpcPara();
			zxpcPara.paraType = 0;
			zxpcPara.pageIndex = pageIndex;
			zxpcPara.pageSize = pageSize;
			new LoadAsyncTask().execute(zxpcPara);
		}
	}

	private void btnMore() {//按钮更多
		isMore = true;
		pageIndex++;
		ZxpcPara zxpcPara = new ZxpcPara();
		zxpcPara.paraType = 0;
		zxpcPara.pageIndex = pageIndex;
		zxpcPara.pageSize = pageSize;
		new LoadAsyncTask().execute(zxpcPara);
	}

	void notifyDataSetChanged(boolean isRefresh) {//通知已经改变
		// The adapter is created on the first load over tempTasks; later calls only notify it.
		if (adapter == null) {
			adapter = new ZxpcListAdapter(wThis, tempTasks, false);
			lvtaskList.setAdapter(adapter);
		} else {
			// After a refresh the list contents were replaced, so the adapter is told that the
			// rows changed without scrolling to the previous page.
			if (isRefresh)
				adapter.notifyDataSetChanged();
			else {
				// Read before the notify, so it is the last row shown before the load.
				int lastShown = lvtaskList.getCount() - 1;
				adapter.notifyDataSetChanged();
				try {
					if (isMore) {
						lvtaskList.setSelection(lastShown);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		changCount();
	}

	private void changCount() {

		// The title carries the server total, so a count of 12 appends [12] to the base title.
		String title=String.format("%s[%s]", t_tilte, recordCount);
		setTitle(title);
	}

	private class LoadAsyncTask extends AsyncTask<ZxpcPara, Void, ZxpcRes> {
		/**
		 * Set by doInBackground and read by onPostExecute of the same instance; it stays null
		 * unless the call succeeds for type 0, so a successful result may have nothing to append.
		 */
		private GetZxpcTaskRes loadedRes = null;

		@Override
		protected ZxpcRes doInBackground(ZxpcPara... params) {
			ZxpcRes taskRes = new ZxpcRes();
			ZxpcPara zxpcpara = params[0];
			taskRes.paraType = zxpcpara.paraType;
			try {
				GetZxpcTaskPara para = new GetZxpcTaskPara();
				para.resultType = zxpcpara.paraType;
				para.pageIndex = zxpcpara.pageIndex;
				para.pageSize = zxpcpara.pageSize;
				GetZxpcTaskRes res = ServiceHandle.GetZxpcTasks(para);
				if (res == null) {
					taskRes.isSuccess = false;
					taskRes.errorMessage = "网络故障";
				} else if (res.isSuccess) {
					if (para.resultType == 0) {
						loadedRes = res;
					}
				} else {
					taskRes.isSuccess = false;
					taskRes.errorMessage = res.errorMessage;
				}
			} catch (Exception e) {
				taskRes.isSuccess = false;
				taskRes.errorMessage = e.toString();
			}
			taskRes.paraType = zxpcpara.paraType;
			return taskRes;
		}

		@Override
		protected void onPostExecute(ZxpcRes result) {
			pDialog.hide();
			if (result.isSuccess) {
				if (result.paraType == 0) {
					if (loadedRes != null) {
						recordCount = loadedRes.recordCount;
						if (loadedRes.dataList != null && loadedRes.dataList.size() > 0) {
							tempTasks.addAll(loadedRes.dataList);
						}
					}
					// A first page counts as a refresh; a further page keeps the view at the row
					// that was last before the load.
					notifyDataSetChanged(!isMore);
				}
			} else {
				if (isMore)// 恢复页索引
				{
					// Undo btnMore's increment so the next scroll requests the same page again.
					pageIndex -= 1;
				}
				MsgBox.show(wThis, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes tempTasks directly because the adapter shows that same list in the same
		// order.
		ZxpcTask task=tempTasks.get(position);
		Intent intent =new Intent();
		intent.putExtra("taskId", task.id);
		intent.setClass(wThis,ZxpcReport.class);
		// onActivityResult only hides the progress dialog, whatever the request code or result.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View arg0) {
		onRefresh(true);
	}

	/**
	 * 从上报页面返回时隐藏进度框
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		pDialog.hide();
	}

	@Override
	public void finish() {
		pDialog.dismiss();
		super.finish();
	}
}
