/*
 * Reply list for the post selected in NotebookGroup, loaded in pages of 10 starting at page 1.
 * refresh resets the list and loads page 1 filtered by the given post. A fling loads the next page
 * while fewer items are held than the server's total. TaskGetNotebook calls addAll on success, or
 * steps pageIndex back after a failed next-page load. add puts a just-posted reply at the top only
 * when it belongs to the selected post.
 */
package evratix.um.client.notebook;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import ro.GetNotebookPara;
import ro.NotebookCollection;
import ro.NotebookInfo;

public class NotebookChild implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	
	private NotebookActivity mActivity;
	private ListView listChild;
	/**
	 * Public so TaskGetNotebook can undo the increment after a failed next-page load.
	 */
	public int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Total the server reports, compared with items.size() to decide whether more pages remain.
	 */
	private int recordCount = 0;
	private NotebookCollection items = new NotebookCollection();
	private NotebookChildAdapter adapter;
	private NotebookGroup notebookGroup;

	public NotebookChild(NotebookActivity context, ListView listChild) {
		mActivity = context;
		this.listChild = listChild;
		this.listChild.setOnItemClickListener(this);
		this.listChild.setOnScrollListener(this);
	}

	public void setNotebookGroup(NotebookGroup notebookGroup) {
		this.notebookGroup = notebookGroup;
	}

	private void reset() {
		recordCount = 0;
		pageIndex = 1;
		pageSize = 10;
		items.clear();
		// The new adapter wraps the same items list, so later addAll calls appear through
		// notifyDataSetChanged.
		adapter = new NotebookChildAdapter(mActivity, items);
		setAdapter(adapter);
	}

	public void addAll(NotebookCollection list, int count) {
		items.addAll(list);
		this.notifyDataSetChanged();
		this.recordCount = count;
	}

	public void add(NotebookInfo item) {
		NotebookInfo selectItem = notebookGroup.getSelectItem();
		// A reply to any post other than the selected one is dropped, since this list shows only
		// that post's replies.
		if (selectItem != null && item.c_parent_id == selectItem.c_id) {
			items.add(0, item);
			this.notifyDataSetInvalidated();
			// Keeps the total in step with the items so the paging check stays correct.
			this.recordCount++;
		}
	}

	public void refresh(NotebookInfo noteBook) {
		reset();
		GetNotebookPara para = new GetNotebookPara();
		para.pageIndex = pageIndex;
		para.pageSize = pageSize;
		if (noteBook != null) {
			para.noteBook = noteBook;
		}

		TaskGetNotebook task = new TaskGetNotebook(false, mActivity, this);
		task.execute(para);
	}

	private void refeshNext() {
		pageIndex++;
		GetNotebookPara para = new GetNotebookPara();
		para.pageIndex = pageIndex;
		para.pageSize = pageSize;
		// Filters by the group's current selection, as refresh did.
		NotebookInfo selectItem = notebookGroup.getSelectItem();
		if (selectItem != null) {
			para.noteBook = selectItem;
		}
		TaskGetNotebook task = new TaskGetNotebook(true, mActivity, this);
		task.execute(para);
	}

	private void setAdapter(NotebookChildAdapter adapter) {
		listChild.setAdapter(adapter);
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
	 * Tapping a reply has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == SCROLL_STATE_FLING) {
			// Example: with a total of 25 and 20 loaded, a fling requests page 3; once 25 are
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
