/*
 * Shows a paged list of spot-check tasks fetched from the server. onActivated wires the views and
 * starts an unfiltered load. onRefresh starts a new query and remembers its filter, and btnMore
 * replays that filter for the next page. Both run a LoadAsyncTask, which appends rows to the
 * shared tempTasks and then calls notifyDataSetChanged, which also writes recordCount into the
 * title. Clicking a row opens a check-up whose callback removes that row, a notifyCheckUp
 * broadcast triggers a reload, and finish unregisters the broadcast listener.
 */
package evratix.um.client.spotchk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import solnelia.um.client.work.R;

import ro.FetchSpotChkPara;
import ro.FetchSpotChkRes;
import ro.SpotChkInfo;
import ro.SpotChkInfoCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotifyValue;
import evratix.android.framework.notify.NotityType;
import evratix.android.framework.notify.OnNotifyClientListener;
import evratix.framework.system.DateTime;
import evratix.um.app.ActivityBaseDate;
import evratix.um.client.mian.GetTaskCount;
import evratix.um.client.mycheckup.CheckUpUitls;
import evratix.um.client.myhistory.PopQuery;
import evratix.um.net.ServiceHandle;

public class SpotChkList extends ActivityBaseDate implements
		OnNotifyClientListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private String t_title = "查岗任务";
	private SpotChkListAdapter adapter;
	private ListView soptChkList;
	private ProgressDialog pDialog = null;
	/**
	 * Total number of rows reported by the last successful response. It is shown in the title and
	 * compared with tempTasks.size() to decide whether another page exists.
	 */
	private int recordCount = 0;
	/**
	 * 1-based page number that doInBackground reads when it runs. btnMore increments it before
	 * requesting, and a failed append decrements it again, so the next scroll asks for the same
	 * page.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * True while the running load appends a page and false for a new query. It decides whether a
	 * failure rolls back pageIndex and whether the adapter is invalidated or only told it changed.
	 */
	private boolean isMore = false;
	private Button btnQuery;
	private SpotChkList wThis = this;

	private long lastBeginTime = 0;
	private long lastEndTime = 0;
	/**
	 * Filter of the last onRefresh call, replayed by btnMore so later pages belong to the same
	 * query. The no-argument refresh stores MIN_VALUE dates and 0.
	 */
	private DateTime lastBeginDate = DateTime.MIN_VALUE;
	private DateTime lastEndDate = DateTime.MIN_VALUE;
	private int lastIsReceive = 0;

	@Override
	public int getContentViewLayout() {
		return R.layout.spot_chk_list;
	}

	@Override
	public void onActivated() {
		setTitle(t_title);
		setUIConfig();
		// setUIConfig must run first, because the load shows pDialog and its completion sets the
		// adapter on soptChkList.
		onRefresh();

		NotifyHolder.value.addOnNotifyClientListener(this);
	}

	private void setUIConfig() {
		btnQuery = (Button) super.findViewById(R.id.uiUnKnown);
		btnQuery.setText("查询");
		btnQuery.setVisibility(View.VISIBLE);
		btnQuery.setOnClickListener(this);

		soptChkList = (ListView) findViewById(R.id.spotchklist);
		soptChkList.setOnItemClickListener(this);

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);

		soptChkList
				.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Loads the next page only when scrolling stops with the last row visible
						// and fewer rows held than recordCount. For example, recordCount 23 with
						// 20 rows loaded fetches page 3, while 23 of 23 fetches nothing.
						if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1
								&& recordCount > tempTasks.size()) {
							btnMore();
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
	}

	private void onRefresh() {
		onRefresh(DateTime.MIN_VALUE, DateTime.MIN_VALUE, 0);
	}

	/**
	 * Clears the collected rows and resets paging before storing the filter, so later scroll loads
	 * continue this query rather than the previous one.
	 */
	public void onRefresh(DateTime beginDate, DateTime endDate, int isReceive) {
		isMore = false;
		tempTasks.clear();
		pageIndex = 1;
		pageSize = 10;
		lastBeginDate = beginDate;
		lastEndDate = endDate;
		lastIsReceive = isReceive;
		FetchSpotChkPara para = new FetchSpotChkPara();
		para.beginDate = beginDate;
		para.endDate = endDate;
		para.isReceive = isReceive;
		// pageIndex and pageSize are not put into para here; doInBackground copies them from the
		// fields when the task runs.
		new LoadAsyncTask().execute(para);
	}

	private void btnMore() {
		isMore = true;
		pageIndex++;
		FetchSpotChkPara para = new FetchSpotChkPara();
		para.beginDate = lastBeginDate;
		para.endDate = lastEndDate;
		para.isReceive = lastIsReceive;
		new LoadAsyncTask().execute(para);
	}

	/**
	 * The adapter is created once and bound to tempTasks itself, so later appends and removals
	 * show up through the notify calls. isRefresh true invalidates the list after a new query, and
	 * false only signals a change after an append or removal.
	 */
	void notifyDataSetChanged(boolean isRefresh) {
		if (adapter == null) {
			adapter = new SpotChkListAdapter(this, tempTasks, false);
			soptChkList.setAdapter(adapter);
		} else {
			if (isRefresh)
				adapter.notifyDataSetInvalidated();
			else
				adapter.notifyDataSetChanged();
		}
		changCount();
	}

	/**
	 * Shared row store: LoadAsyncTask appends to it, the adapter displays and removes from it, and
	 * onRefresh clears it.
	 */
	private SpotChkInfoCollection tempTasks = new SpotChkInfoCollection();

	private class LoadAsyncTask extends
			AsyncTask<FetchSpotChkPara, Void, FetchSpotChkRes> {

		@Override
		protected FetchSpotChkRes doInBackground(FetchSpotChkPara... params) {
			FetchSpotChkRes result = new FetchSpotChkRes();
			FetchSpotChkPara para = params[0];
			try {
				para.pageIndex = pageIndex;
				para.pageSize = pageSize;
				result = ServiceHandle.FetchSpotChk(para);
			} catch (Exception e) {
				result = new FetchSpotChkRes();
				result.errorMessage = e.getMessage();
				result.isSuccess = false;
			}
			if (result == null) {
				result = new FetchSpotChkRes();
				result.errorMessage = "网络故障 ";
				result.isSuccess = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(FetchSpotChkRes result) {
			pDialog.hide();
			if (result.isSuccess) {
				recordCount = result.recordCount;
				tempTasks.addAll(result.dataList);
				// For a new query the list is invalidated; for an appended page it is only marked
				// changed.
				notifyDataSetChanged(!isMore);
			} else {
				// Undoes btnMore's increment so that the page that failed is requested again.
				if (isMore)
					pageIndex--;
				MsgBox.show(wThis, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

	}

	private void changCount() {
		// With recordCount 23 the title becomes the base title followed by "[23]".
		String title = String.format("%s[%s]", t_title, recordCount);
		setTitle(title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final SpotChkInfo item = adapter.getItem(position);
		CheckUpUitls.show(wThis, item, new CheckUpUitls.CheckUpCallback() {
			@Override
			public void checkUpCallback() {
				// The checked item leaves the shared list and the count drops, never below zero,
				// so the title and the more-pages test stay consistent.
				adapter.remove(item);
				if (recordCount > 0) {
					recordCount--;
				}
				notifyDataSetChanged(false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		btnQuery();
	}

	private PopQuery mPopQuery;

	private void btnQuery() {
		// The query popup is created on first use and reused afterwards.
		if (mPopQuery == null)
			mPopQuery = new PopQuery(this, 1);

		mPopQuery.showAsDropDown(btnQuery);
	}

	@Override
	public void finish() {
		// Dismisses the dialog and unregisters the listener, then starts a GetTaskCount before the
		// activity closes.
		pDialog.dismiss();
		NotifyHolder.value.removeOnNotifyClientListener(this);
		new GetTaskCount().execute();
		super.finish();
	}

	@Override
	public NotityType getNotityType() {
		return NotityType.notifyCheckUp;
	}

	@Override
	public void onNotifyClient(NotifyValue notifyValue) {
		if (notifyValue.notityType == NotityType.notifyCheckUp) {
			// Posting to the list view queues the reload on the UI thread, where AsyncTask.execute
			// and the adapter updates must run.
			soptChkList.post(new Runnable() {

				@Override
				public void run() {
					onRefresh();
				}
			});
		}
	}
}
