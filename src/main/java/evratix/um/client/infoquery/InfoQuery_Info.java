/*
 * Shows the details of one event: it reads the GetEvtDetailRes that InfoQueryMain put in the
 * intent, uses its Title as the window title, and adds an InfoLayout built from it to
 * parentLayout.
 */
package evratix.um.client.infoquery;

import android.widget.LinearLayout;

import solnelia.um.client.work.R;

import ro.GetEvtDetailRes;

import evratix.um.app.ActivityBase;

/**
 * 信息查询显示界面Activity
 */
public class InfoQuery_Info extends ActivityBase {

	 
	@Override
	public int getContentViewLayout() { 

		return R.layout.info_query_info;
	}
	
	@Override
	public void onActivated() {
		initView();
		setViewValue();
	}
	
	private LinearLayout parentLayout;
	
	private InfoLayout infoLayout;
	    
	private void initView(){
		 
		 parentLayout  = (LinearLayout)this.findViewById(R.id.parentLayout);
		
	}
	
	
	private void setViewValue(){ 
		
		// The extra must be present; a missing one leaves null, and the next line would fail.
		GetEvtDetailRes getEvtDetailRes = (GetEvtDetailRes)this.getIntent().getSerializableExtra("GetEvtDetailRes"); 
		
		this.setTitle(getEvtDetailRes.Title);
		
		if (infoLayout == null){
			// The layout is created only once per activity instance.
			infoLayout = new InfoLayout(wThis, getEvtDetailRes);
		}
		 
		
		parentLayout.addView(infoLayout);
		 
		
	 
	}
	
	InfoQuery_Info wThis  =this;

}
