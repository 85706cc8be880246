/*
 * Holds the five child views of one message row, so MessageListAdapter looks them up once with
 * initView when a row is inflated and reuses them through the view tag.
 */
package evratix.um.client.mymessage;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import solnelia.um.client.work.R;

public  class ViewHolder {
	public  TextView txtTitle;
	public  TextView txtDesc;
	public  CheckBox checkBox;
	public  ImageView imageView;
	public  Button btnRevert;
	public  void initView(View convertView){
		txtTitle=(TextView) convertView.findViewById(R.id.txtTitle);
		txtDesc=(TextView) convertView.findViewById(R.id.txtDesc);
		checkBox=(CheckBox) convertView.findViewById(R.id.checkBox);
		imageView=(ImageView)convertView.findViewById(R.id.imageView);
		btnRevert=(Button)convertView.findViewById(R.id.btnRevert);
	}
	
}
