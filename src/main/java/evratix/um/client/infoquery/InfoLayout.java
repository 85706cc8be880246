/*
 * Shows one event's details as a scrollable form: it inflates the detail layout, looks up its text
 * views and an attachment panel, and fills them from a GetEvtDetailRes. The detail can be given to
 * the constructor, which fills the views at once, or later through setGetEvtDetailRes; both paths
 * end in setViewValue, which needs initView to have run first. The map button turns the stored X/Y
 * into longitude/latitude and asks MapManager to show that point for navigation. The context must
 * be an Activity, because it is cast and kept as parent for TaskAttach and the map call.
 */
package evratix.um.client.infoquery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.GetEvtDetailRes;

import evratix.android.framework.map.MapValue;
import evratix.android.gps.coords.SolneLiaTransRegions2;
import evratix.android.gps.coords.PointDElement;
import evratix.framework.system.DateTime;
import evratix.um.client.mytask.TaskAttach;
import evratix.um.map.MapManager;

public class InfoLayout extends FrameLayout
{
	/**
	 * Builds an empty panel; call setGetEvtDetailRes afterwards to fill it.
	 */
	public InfoLayout(Context context) {
		super(context);
		this.onCreate(context);
	}

	
	public InfoLayout(Context context,GetEvtDetailRes getEvtDetailRes) {
		super(context);
		// Stored before onCreate so that onCreate's null check sees it and fills the views right
		// away.
		this.getEvtDetailRes = getEvtDetailRes;
		this.onCreate(context);
	}
	
	
	/**
	 * Replaces the detail and refreshes every field; the argument must not be null, since
	 * setViewValue reads its fields directly.
	 */
	public void setGetEvtDetailRes(GetEvtDetailRes getEvtDetailRes){
		this.getEvtDetailRes = getEvtDetailRes;
		setViewValue();
	}
	private GetEvtDetailRes getEvtDetailRes ;
	
	/** 文件附加 **/
	private TaskAttach mTaskAttach;
	
	/**
	 * Order matters: parent is set before initView because TaskAttach is built with it, and
	 * initView runs before setViewValue so the text view fields are already assigned.
	 */
	private void onCreate(Context context){
		
		// Throws ClassCastException if the context is not an Activity.
		parent = (Activity) context;

		LayoutInflater iflater = LayoutInflater.from(context);
		// Inflated without a root; the layout params are given explicitly when the view is added
		// to this frame below.
		View view = iflater.inflate(R.layout.taskinfo3, null);

		initView(view);
		
		if (getEvtDetailRes != null) {
			setViewValue();
		}

		addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	Activity parent;


	private LinearLayout taskAttachBody;
	private void initView(View view) {
		
		// The attachment view is created once; later refreshes only clear and refill it.
		mTaskAttach = new TaskAttach(parent);
		taskAttachBody = (LinearLayout) view.findViewById(R.id.taskAttachBody);	
		taskAttachBody.addView(mTaskAttach,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		txtSbsj = (TextView) view.findViewById(R.id.txtSbsj);
		txtHuanjie = (TextView) view.findViewById(R.id.txtHuanjie);
		txtReporter = (TextView) view.findViewById(R.id.txtReporter);
		txtDaoqi = (TextView) view.findViewById(R.id.txtDaoqi);
		txtShengyu = (TextView) view.findViewById(R.id.txtShengyu);
		txtCaseCode = (TextView) view.findViewById(R.id.txtCaseCode);
		txtType = (TextView) view.findViewById(R.id.txtType);
		txtMapName = (TextView) view.findViewById(R.id.txtMapName);
		txtAjly = (TextView) view.findViewById(R.id.txtAjly);
		txtDesc = (TextView) view.findViewById(R.id.txtDesc);
		txtAddr = (TextView) view.findViewById(R.id.txtAddr);
		txtPqyj = (TextView) view.findViewById(R.id.txtPqyj);
		txtDwyj = (TextView) view.findViewById(R.id.txtDwyj);
		txtAjbz = (TextView) view.findViewById(R.id.txtAjbz);
		btnMap =  (TextView) view.findViewById(R.id.btnMap);
	}

	//上报时间
	public  TextView  txtSbsj;
    //环节
	public  TextView  txtHuanjie;  
	//上报人员
	public  TextView  txtReporter;
	//办结倒计时
	public  TextView  txtDaoqi;
	//剩余时间
	public  TextView  txtShengyu;
	//案件编号
	public  TextView  txtCaseCode; 
	//案件分类
	public  TextView  txtType;
	//地图标识
	public  TextView  txtMapName;
	//案件来源
	public  TextView  txtAjly;  
	//案件描述
	public  TextView  txtDesc;
	//地点
	public  TextView  txtAddr ;
	//派遣意见
	public  TextView  txtPqyj;
	//单位意见
	public   TextView   txtDwyj;
	//案件办结
	public  TextView  txtAjbz; 
	//地图
	public  TextView  btnMap;
	
	/**
	 * Pads values below ten with a leading zero: 7 gives "07", 12 gives "12".
	 */
	public String   numberDispose(int i){
		 if(i < 10){
			 return "0"+i;
		 }
		 else{
			 return ""+i;
		 }
	}
	
	private void setViewValue() {
		DateTime createDate  = getEvtDetailRes.CreateDate;
		// Month, day, hour, minute and second are zero-padded but the year is not; for example
		// month 3, day 9, 8:05:00 yields "-03-09 08:05:00" after the year.
		txtSbsj.setText(createDate.getYear()+"-"+numberDispose(createDate.getMonth())+"-"+numberDispose(createDate.getDay())+" "+numberDispose(createDate.getHour())+":"+numberDispose(createDate.getMinute())+":"+numberDispose(createDate.getSecond()));
		txtHuanjie.setText(getEvtDetailRes.WFActName);
		txtReporter.setText(getEvtDetailRes.Reporter);
		txtDaoqi.setText(getEvtDetailRes.c_limit_date);
		txtShengyu.setText(getEvtDetailRes.c_limit_str);
		txtCaseCode.setText(getEvtDetailRes.Title);
		// A null part shows as the text "null", because string concatenation converts null that
		// way.
		txtType.setText(getEvtDetailRes.ClassTypeName+"/"+getEvtDetailRes.ClassBigName+"/"+getEvtDetailRes.ClassSmallName);
		txtMapName.setText(getEvtDetailRes.MapDistrictName+"/"+getEvtDetailRes.MapStreetName+"/"+getEvtDetailRes.MapCommunityName);
		txtAjly.setText(getEvtDetailRes.SourceName);
		txtDesc.setText(getEvtDetailRes.Desc);
		txtAddr.setText(getEvtDetailRes.Position);
		txtPqyj.setText(getEvtDetailRes.ProjTaskDesc);
		txtDwyj.setText(getEvtDetailRes.ProjProDeptDesc);
		txtAjbz.setText(getEvtDetailRes.ProjSummary);
		
		// A new listener replaces the old one on each refresh; it reads getEvtDetailRes when
		// clicked, so it always uses the latest detail.
		btnMap.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				MapValue selectResult = new MapValue();
				SolneLiaTransRegions2 lRegions2 = new SolneLiaTransRegions2();
				PointDElement pt = new PointDElement(getEvtDetailRes.AbsX,getEvtDetailRes.AbsY);
				// AbsX/AbsY are in the project's own coordinate system and must be converted
				// before the map can use them.
				PointDElement dt = lRegions2.XYToLonLan(pt);
				selectResult.absX = dt.x;
				selectResult.absY = dt.y;
				selectResult.tag = "navigation";
				MapManager.value.show(parent, selectResult, null, true);
			}
			
		});
		
		
		// Clearing first keeps repeated refreshes from stacking attachment views; Attachs must not
		// be null, because size() is called on it.
		mTaskAttach.removeAllViews();
		if (getEvtDetailRes.Attachs.size() > 0) {
			taskAttachBody.setVisibility(View.VISIBLE);
			mTaskAttach.setValue(getEvtDetailRes.Attachs);
		} else {
			taskAttachBody.setVisibility(View.GONE);
		}
	}
}
