/*
 * ArrayAdapter that shows each reply as its content, a blank line, then its date, all in one
 * TextView. A ViewHolder kept in the row's tag lets recycled rows skip findViewById.
 */
package evratix.um.client.notebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import ro.NotebookInfo;

public class NotebookChildAdapter extends ArrayAdapter<NotebookInfo> {

	/**
	 * Passed to super, but getView is overridden, so rows are inflated by ViewHolder instead.
	 */
	private static final int textViewResourceId = R.layout.notebook_child_item;

	private Context context;

	private LayoutInflater mInflater;

	public NotebookChildAdapter(Context context, List<NotebookInfo> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;

		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = holder.getView();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NotebookInfo notebook = getItem(position);

		StringBuffer sb = new StringBuffer();
		// "\r\n\r\n" leaves a blank line between the content and the date.
		sb.append(notebook.c_content).append("\r\n\r\n");
		sb.append(notebook.c_date);

		String desc = sb.toString();

		holder.txtDesc.setText(desc);

		return convertView;
	}

	private class ViewHolder {

		TextView txtDesc;

		View getView() {
			View convertView = mInflater.inflate(R.layout.notebook_child_item,
					null);
			txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);

			return convertView;
		}
	}
}
