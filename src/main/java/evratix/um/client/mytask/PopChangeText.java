/*
 * Popup that dims its host activity and lets the user type a replacement for a task's description
 * (type 1) or address (any other type), showing the current value above the input. Confirming
 * non-empty text passes it with the type to InputListenerManager.manager.changetext and closes the
 * popup; TaskInfo2 registers a TaskChangeInf with that same manager. The dimming lives in the
 * shared window attributes lp, which are set to half opacity when the popup is built and restored
 * in dismiss.
 */
package evratix.um.client.mytask;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.GetMyTaskDetailRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.TextUtils;
import evratix.um.client.my_interface.InputListenerManager;

public class PopChangeText extends PopupWindow {
	TextView textNow, afterNowTxt;
	EditText textChange;
	Button btnSure, btnCancel;
	Context mContext;
	/**
	 * Attributes of the host activity's window: alpha 0.5 dims the activity behind the popup, and
	 * dismiss sets it back to 1 however the popup is closed.
	 */
	WindowManager.LayoutParams lp;
	Activity myActivity;
	GetMyTaskDetailRes taskDetail;
	
	int type;	
	/**
	 * The context must be an Activity, because it is cast to one to reach its window; Tyep 1 edits
	 * the description and any other value edits the address.
	 */
	public PopChangeText(Context mContext,GetMyTaskDetailRes taskDetail,int Tyep){
		this.mContext = mContext;
		this.myActivity = (Activity) mContext;
		this.taskDetail = taskDetail;
		this.type = Tyep;
		lp = myActivity.getWindow().getAttributes();
		setCreanPopWindow();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		lp.alpha = 1f;
		myActivity.getWindow().setAttributes(lp);
	}
	
	
	private void setCreanPopWindow(){
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_change, null);
		
		int w = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		int h = myActivity.getWindowManager().getDefaultDisplay().getHeight();
		
		this.setContentView(contentView);
		// On a 1080 by 1920 display this gives a height of 1920/4+50 = 530 and a width of
		// 1080/2+200 = 740.
		this.setHeight(h / 4 + 50);
		this.setWidth(w / 2 + 200);
		
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setTouchable(true);
		
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));						
				
		textNow = (TextView) contentView.findViewById(R.id.NowTxt);
		afterNowTxt = (TextView) contentView.findViewById(R.id.afterNowTxt);
		
		textChange = (EditText) contentView.findViewById(R.id.changeTxt);
		
		btnSure = (Button) contentView.findViewById(R.id.btnSureChange);
		btnSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty input keeps the popup open and shows a prompt, so only non-empty text is
				// passed on.
				if (!TextUtils.isEmpty(textChange.getText().toString())){
					InputListenerManager.manager.changetext(textChange.getText().toString(),type);
					dismiss();
				}else {
					MsgBox.show(myActivity, "请修改!");
				}				
			}
		});
		
		btnCancel = (Button) contentView.findViewById(R.id.btnCancelChange);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		lp.alpha = 0.5f;
		myActivity.getWindow().setAttributes(lp);
		
		if(type == 1){
			afterNowTxt.setText("当前描述");
			textNow.setText(taskDetail.desc);
		}else{
			afterNowTxt.setText("当前地址");
			textNow.setText(taskDetail.position);
		}
	}
	
	
	
}
