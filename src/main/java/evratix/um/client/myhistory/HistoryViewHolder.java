/*
 * Holds the views of one history row, so HistoryAdapter looks them up once per inflated row and
 * reuses them when the row is recycled.
 */
package evratix.um.client.myhistory;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import solnelia.um.client.work.R;

public class HistoryViewHolder {
	 
	public TextView txtAddr, txtDate, txtTitle, txtDesc;
	public CheckBox checkBox;
	public ImageView imageView;
	/**
	 * Expects a view inflated from a layout containing all six ids; a missing id leaves its field
	 * null.
	 */
	public void initView(View convertView) {
		 txtAddr = (TextView) convertView.findViewById(R.id.txtAddr);
			txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
			checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
	}
}
