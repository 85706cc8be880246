/*
 * Renders each post with a numbered title, its content, the date, type and user, and a reply
 * button. The selection highlight comes from an isSelected flag stored on each item, so it
 * survives view recycling. The reply button opens the activity's reply dialog for that row's post.
 */
package evratix.um.client.notebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import ro.NotebookInfo;

public class NotebookGroupAdapter extends ArrayAdapter<NotebookInfo> implements
		View.OnClickListener {

	private static final int textViewResourceId = R.layout.notebook_group_item;

	private NotebookActivity context;

	private LayoutInflater mInflater;

	public NotebookGroupAdapter(NotebookActivity context,
			List<NotebookInfo> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;

		mInflater = LayoutInflater.from(this.context);
	}

	/**
	 * Sets isSelected true only at position and false everywhere else. A position outside the list
	 * leaves every item unselected.
	 */
	public void setSelect(int position) {

		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			NotebookInfo item = getItem(i);
			item.isSelected = (i == position);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = holder.getView();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NotebookInfo notebook = getItem(position);

		// Numbering starts at 1; the third row with title "X" shows "3.X".
		String title = String.format("%s.%s", position + 1, notebook.c_title);
		holder.txtTitle.setText(title);

		StringBuffer sb = new StringBuffer();
		sb.append(notebook.c_content).append("\r\n\r\n");
		// Date and type name are joined with no separator, followed by the user name in brackets.
		sb.append(notebook.c_date).append(notebook.c_type_name).append("[")
				.append(notebook.c_user_name).append("]");

		String desc = sb.toString();

		holder.txtDesc.setText(desc);

		// The tag carries the row's post so the one shared listener knows which post to reply to.
		// It is set on every bind because views are recycled.
		holder.btnRevert.setTag(notebook);
		holder.btnRevert.setOnClickListener(this);

		// Both branches set a background so a recycled view does not keep the previous row's
		// highlight.
		if (notebook.isSelected) {
			convertView.setBackgroundResource(R.drawable.round_msg_item_bg_note);
		} else {
			convertView.setBackgroundResource(R.drawable.round_msg_item_bg);
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		NotebookInfo notebook = (NotebookInfo) view.getTag();
		// notebookSub is created in NotebookActivity.onActivated.
		context.notebookSub.revertNotebook(notebook);
	}

	private class ViewHolder {

		Button btnRevert;

		TextView txtTitle;

		TextView txtDesc;

		View getView() {
			View convertView = mInflater.inflate(R.layout.notebook_group_item,
					null);
			btnRevert = (Button) convertView.findViewById(R.id.btnRevert);

			txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

			txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
			return convertView;
		}
	}
}
