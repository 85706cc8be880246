/*
 * Top-level post list, loaded unfiltered in pages of 10. refresh clears the selection and items
 * and loads page 1. Tapping a row highlights it, stores it as selectItem and reloads NotebookChild
 * with that post's replies. Flinging loads more pages while fewer items are held than the server's
 * total. add puts a just-posted item at the top.
 */
package evratix.um.client.notebook;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import ro.GetNotebookPara;
import ro.NotebookCollection;
import ro.NotebookInfo;

public class NotebookGroup implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	private NotebookActivity mActivity;
	private ListView listGroup;
	public int pageIndex = 1;
	private int pageSize = 10;
	private int recordCount = 0;
	/**
	 * Read by NotebookChild for filtering and adding replies, and cleared on reset so it never
	 * points to a post from an earlier load.
	 */
	private NotebookInfo selectItem = null;

	private NotebookCollection items = new NotebookCollection();
	private NotebookGroupAdapter adapter;
	private NotebookChild notebookChild;

	public NotebookGroup(NotebookActivity context, ListView listGroup,
			NotebookChild notebookChild) {
		this.mActivity = context;
		this.listGroup = listGroup;
		this.notebookChild = notebookChild;
		this.listGroup.setOnItemClickListener(this);
		this.listGroup.setOnScrollListener(this);
	}

	public NotebookInfo getSelectItem() {
		return selectItem;
	}

	private void reset() {
		selectItem = null;
		recordCount = 0;
		pageIndex = 1;
		pageSize = 10;
		items.clear();
		adapter = new NotebookGroupAdapter(mActivity, items);
		setAdapter(adapter);
	}

	public void addAll(NotebookCollection list, int count) {
		items.addAll(list);
		this.notifyDataSetChanged();
		this.recordCount = count;
	}

	/**
	 * Called after a new post uploads, and placed first without any filter check.
	 */
	public void add(NotebookInfo item) {
		items.add(0, item);
		this.notifyDataSetInvalidated();
		this.recordCount++;
	}

	public void refresh() {
		reset();

		GetNotebookPara para = new GetNotebookPara();
		para.pageIndex = pageIndex;
		para.pageSize = pageSize;
		// isNext is false, so a failed first load does not change pageIndex.
		TaskGetNotebook task = new TaskGetNotebook(false, mActivity, this);
		task.execute(para);
	}

	private void refeshNext() {
		pageIndex++;
		GetNotebookPara para = new GetNotebookPara();
		para.pageIndex = pageIndex;
		para.pageSize = pageSize;
		TaskGetNotebook task = new TaskGetNotebook(true, mActivity, this);
		task.execute(para);
	}

	private void setAdapter(NotebookGroupAdapter adapter) {
		listGroup.setAdapter(adapter);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The highlight flag is set on the adapter's items before the child list reloads.
		adapter.setSelect(position);

		selectItem = items.get(position);

		if (selectItem != null && notebookChild != null) {
			notebookChild.refresh(selectItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == SCROLL_STATE_FLING) {
			// Example: with a total of 12 and 10 loaded, a fling requests page 2; once 12 are
			// loaded, nothing more is requested.
			if (recordCount > items.size()) {
				refeshNext();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
