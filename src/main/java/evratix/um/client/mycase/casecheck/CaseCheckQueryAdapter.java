/*
 * Lists CaseCheckItem rows in the case_check_query_item layout. Each row view is inflated once,
 * its child views are cached in a ViewHolder kept as the view's tag and reused on later calls, and
 * only the item's id is written into the title field after a bounds check.
 */
package evratix.um.client.mycase.casecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

/** 事件排查查找列表适配器 **/
public class CaseCheckQueryAdapter extends
		ArrayAdapter<CaseCheckQuery.CaseCheckItem> {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * The same layout serves as the ArrayAdapter resource and as the row inflated in getView.
	 */
	private static int textViewResourceId = R.layout.case_check_query_item;

	public CaseCheckQueryAdapter(Context context,
			List<CaseCheckQuery.CaseCheckItem> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	/**
	 *
	 * @param position
	 *            需要判断的成员的索引数值
	 * @return true：存在成员索引值，false：不存在索引值
	 */
	private boolean checkView(int position) {
		// True when position lies inside the list: with 3 items, positions 0 to 2 pass and 3
		// fails, while an empty list fails every position.
		int size = this.getCount();
		if (size > 0 && position <= size - 1) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled view already carries its ViewHolder as tag, so the child lookups happen only
		// on first inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row that fails the check keeps the text it showed before.
		if (checkView(position)) {
			CaseCheckQuery.CaseCheckItem ccItem = this.getItem(position);
			if (ccItem != null) {
				holder.txtTitle.setText(ccItem.id);
			}
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView txtTitle;
		public TextView txtDesc;
		public TextView txtState;
		public ImageView img;

		public void initView(View convertView) {
			this.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			this.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
			this.txtState = (TextView) convertView.findViewById(R.id.txtState);
			this.img = (ImageView) convertView
					.findViewById(R.id.caseCheckInfoItem_img);
		}
	}
}
