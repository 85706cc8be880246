/*
 * Adapts a GridItemCollection to an adapter view whose cells are the GridItem objects themselves,
 * so getView returns each item as its own view. setCount finds the first item with a matching id
 * and updates its count.
 */
package evratix.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * 网格适配器。
 * 
 */
public class GridAdapter extends ArrayAdapter<GridItem> {

	/**
	 * 0 because the overridden getView never inflates a layout resource.
	 */
	static final int textViewResourceId = 0;
	Context mContext;
	LayoutInflater mInflater;

	public GridAdapter(Context context, GridItemCollection nodes) {
		super(context, textViewResourceId, nodes);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each position always returns its own item view.
		GridItem node = getItem(position);
		View vNode = node;

		return vNode;
	}

	public void setCount(int count, int itemId) {

		// Stops at the first match, so a duplicate id after it is left unchanged; an unknown id
		// changes nothing.
		for (int i = 0; i < getCount(); i++) {
			GridItem nodeItem = getItem(i);
			if (nodeItem.getId() == itemId) {
				nodeItem.setCount(count);
				break;
			}
		}
	}
}
