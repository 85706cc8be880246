/*
 * Wraps a ListView that shows CaseCheck's tempTasks through InfoQuery_ResultListAdapter. Stopping
 * a scroll on the last row asks CaseCheck for more records while recordCount exceeds what is
 * loaded, and tapping a row opens that task's detail by id. The owner calls notifyDataSetChanged
 * after changing tempTasks: the first call builds the adapter, later ones refresh it, and each one
 * updates the count in CaseCheck's title.
 */
package evratix.um.client.mycase.casecheck;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import solnelia.um.client.work.R;

import ro.GetMyTaskEntity;

public class CaseCheck_ResultList extends FrameLayout {

	private ListView resultListView;
	private CaseCheck ccContext;
	// 适配器
	private InfoQuery_ResultListAdapter adapter;
	
	public CaseCheck_ResultList(CaseCheck context) {
		super(context);
		this.ccContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.info_query_result, null);
		setUIConfig(view);
		this.addView(view, -1, -2);
	}

	private void setUIConfig(View view) {

		this.resultListView = (ListView) view
				.findViewById(R.id.infoquery_resultlist);
		resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动停止在最后一项且仍有未加载的记录时加载更多
				if (scrollState == 0
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& ccContext.recordCount > ccContext.tempTasks.size()) {
					ccContext.btnMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes tempTasks directly, so the list must hold no header
				// rows.
				GetMyTaskEntity getMyTaskEntity = ccContext.tempTasks
						.get(position);
				ccContext.GetEvtDetail(getMyTaskEntity.id);
			}
		});
	}
	
	public void notifyDataSetChanged(boolean isRefresh){
		if (adapter == null) {
			// The adapter keeps the tempTasks collection it was given, so later refreshes only
			// notify it and CaseCheck must change that same collection.
			adapter = new InfoQuery_ResultListAdapter(ccContext,ccContext.tempTasks);
			this.resultListView.setAdapter(adapter);
		} else {
			if (isRefresh) {
				adapter.notifyDataSetInvalidated();
			} else {
				adapter.notifyDataSetChanged();
				try {
					boolean isMore = ccContext.isMore;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		changCount();
	}
	
	/** 更改事件个数 */
	private void changCount() {
		// Shows the total recordCount, not the number of rows loaded so far.
		ccContext.setTag1TitleCound(ccContext.recordCount);
	}
}
