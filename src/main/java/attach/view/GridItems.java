package attach.view;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;

import evratix.android.views.GridAdapter;
import evratix.android.views.GridItemCollection;

/**
 * 主界面网格项的集合，按 tag 找项。
 */
public class GridItems extends GridItemCollection {

	private static final long serialVersionUID = 1L;

	public GridItem add(Context context, String text, Object tag, int iconId) {
		GridItem item = new GridItem(context, text, tag, iconId);
		add(item);
		return item;
	}

	public void setAdapter(GridView gridView, AdapterView.OnItemClickListener listener) {
		gridView.setAdapter(new GridAdapter(gridView.getContext(), this));
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * Sets the count on the item with the tag; an item that is not on the grid is left out.
	 */
	public void setCount(Object tag, int count) {
		for (evratix.android.views.GridItem item : this) {
			if (item.getTag() == tag) {
				item.setCount(count);
			}
		}
	}
}
