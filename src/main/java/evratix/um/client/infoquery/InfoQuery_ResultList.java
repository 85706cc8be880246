/*
 * Shows query results in a list backed by the host's tempTasks collection. Scrolling to the bottom
 * asks the host for more, and tapping a row asks it for that task's details. notifyDataSetChanged
 * creates the adapter on its first call and refreshes it on later ones, and every call pushes
 * recordCount to the host's title.
 */
package evratix.um.client.infoquery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import solnelia.um.client.work.R;

import ro.GetMyTaskEntity;

public class InfoQuery_ResultList extends FrameLayout {
	private InfoQueryMain iContext;
	private InfoQuery_ResultListAdapter adapter;
	private ListView resultListView;

	public InfoQuery_ResultList(InfoQueryMain context) {
		super(context);

		this.iContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.info_query_result, null);
		setUIConfig(view);

		this.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void setUIConfig(View view) {
		 resultListView=(ListView) view
		 .findViewById(R.id.infoquery_resultlist);

		resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// More is requested only when scrolling stops on the last row and the host reports
				// unloaded records. For example, 45 records with 20 loaded calls btnMore.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {

					if (iContext.recordCount > iContext.tempTasks.size()) {
						// 加载更多操作
						iContext.btnMore();

					}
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
				// The row position is used directly as an index into tempTasks, the same
				// collection the adapter displays.
				GetMyTaskEntity getMyTaskEntity = iContext.tempTasks
						.get(position);
				iContext.GetEvtDetail(getMyTaskEntity.id);
			}
		});

	}

	public void notifyDataSetChanged(boolean isRefresh) {

		// The adapter wraps the host's collection object itself, so later loads must change that
		// same object for refreshes to show them.
		if (adapter == null) {
			adapter = new InfoQuery_ResultListAdapter(this.iContext,
					this.iContext.tempTasks);
			resultListView.setAdapter(adapter);
		} else {
			// A refresh invalidates the data set, while an append only signals a change.
			if (isRefresh) {
				adapter.notifyDataSetInvalidated();
			} else {
				adapter.notifyDataSetChanged();
				try {
					boolean isMore = this.iContext.isMore;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs on every call, including the one that creates the adapter.
		this.changCount();

	}

	private void changCount() {
		iContext.setTag2TitleCound(this.iContext.recordCount);
	}

}
