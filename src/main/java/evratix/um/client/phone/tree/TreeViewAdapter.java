package evratix.um.client.phone.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import solnelia.um.client.work.R;

/**
 * 通讯录树的列表适配器：按层级缩进，部门显示展开/收起图标。
 */
public class TreeViewAdapter extends ArrayAdapter<TreeElement> {

	private int resource;

	public TreeViewAdapter(Context context, int resource, ArrayList<TreeElement> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		TreeElement element = getItem(position);
		TextView caption = (TextView) convertView.findViewById(R.id.caption);
		caption.setText(element.getCaption());
		int icon = 0;
		if (element.isHasChild()) {
			icon = element.isExpanded() ? R.drawable.tree_space_y : R.drawable.tree_space_n;
		}
		caption.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		int indent = (int) (24 * getContext().getResources().getDisplayMetrics().density);
		convertView.setPadding(indent * element.getLevel(), 0, 0, 0);
		return convertView;
	}
}
