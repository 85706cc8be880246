/*
 * Full-width popup, anchored at the bottom of a parent view, that shows the fields of one PartItem
 * in the pcinfo_details layout. The constructor inflates the layout once, caches the text fields
 * and wires the close button to dismiss the popup. Each show call clears every field before
 * filling it from the given item, so a null item leaves the popup blank.
 */
package evratix.um.maptencent.part;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import solnelia.um.client.work.R;

public class PartPopupWindow extends PopupWindow{


	private static final int resource = R.layout.pcinfo_details;
	private EditText txtCode;
	private EditText txtName;
	private EditText txtDept0;
	private EditText txtDept1;
	private EditText txtAddr;
	private View btnClose;
	private Context mContext;
	public PartPopupWindow(Context context) {
		super(context);
		this.mContext = context;
		this.onCreate();
		this.setAnimationStyle(R.style.AnimationPreview2); //用于设置popupwindow显示样式
	}

	private void onCreate(){
		// Inflated without a parent because the popup, not a view group, hosts this layout.
		View contentView = LayoutInflater.from(this.mContext).inflate(resource, null);
		this.txtCode = (EditText) contentView.findViewById(R.id.txtCode);
		this.txtName = (EditText) contentView.findViewById(R.id.txtName);
		this.txtDept0 = (EditText) contentView.findViewById(R.id.txtDept0);
		this.txtDept1 = (EditText) contentView.findViewById(R.id.txtDept1);
		this.txtAddr = (EditText) contentView.findViewById(R.id.txtAddr);
		this.btnClose = (Button) contentView.findViewById(R.id.btnClose);
		this.setContentView(contentView);
		// Spans the full width and is only as tall as its content.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A colour of 0 gives a fully transparent background, so only the layout's own drawing
		// shows.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(false);//设置点击Popupwindow外面是否Popupwindow消失
		this.btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}


	public void show(View  parent,PartItem  part) {
		// The popup is shown first, and its fields are then filled while it is already visible.
		showAtLocation(parent, Gravity.BOTTOM , 0 , 0);
		// Clearing first means no text from an earlier item can remain when the new item is shown.
		doClear();
		if(part!=null){
			this.txtCode.setText(part.OBJCODE);
			this.txtName.setText(part.OBJNAME);
			this.txtDept0.setText(part.DEPTNAME1);
			// Both department fields are filled from DEPTNAME1.
			this.txtDept1.setText(part.DEPTNAME1);
			this.txtAddr.setText(part.OBJPOS);
		}
	}



	private void doClear() {
		this.txtCode.setText("");
		this.txtName.setText("");
		this.txtDept0.setText("");
		this.txtDept1.setText("");
		this.txtAddr.setText("");

	}

}
