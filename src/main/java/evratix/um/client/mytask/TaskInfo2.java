/*
 * Composite view that shows a task's details, its attachments, a map button, and two buttons that
 * edit the description and the address. The constructor registers a TaskChangeInf with
 * InputListenerManager.manager; edits confirmed in a PopChangeText are written back into the same
 * taskDetail object and into the matching field. setValue fills every field and must run before
 * any button is tapped, since each click handler reads taskDetail.
 */
package evratix.um.client.mytask;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import solnelia.um.client.work.R;

import ro.GetMyTaskDetailRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.utils.TextUtils;
import evratix.android.gps.coords.SolneLiaTransRegions2;
import evratix.android.gps.coords.PointDElement;
import evratix.um.client.ClientUtils;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.map.MapManager;

public class TaskInfo2 extends FrameLayout  {
	private TextView txtCaseId;//事件编码
	private TextView txtBackCase;//退案
	private TextView txtHuanjie;//环节
	private TextView txtPaiqian;//派遣
	private TextView txtDaoqi;//到期时限
	private TextView txtShengyu;//剩余时限
	private TextView txtType;
	private TextView txtMapName;
	private TextView txtInDate;//采集时间
	private TextView txtSlsj;//受理时间
	private TextView txtAjly;
	private EditText txtDesc;//事件描述
	private EditText txtAddr;//发生地址
	private TextView txtPqyj;//派遣意见
	private TextView txtDwyj;//处置单位意见
	private TextView txtAjbz;//处置情况
	private TaskAttach mTaskAttach;
	private LinearLayout taskAttachBody;
	private GetMyTaskDetailRes taskDetail;
	private Activity activity;
	private Button btnXG_desc;
	private Button btnXG_addr;
	private TextView btnMap;
	/**
	 * Holds only the most recently opened popup.
	 */
	private PopChangeText pText;
	private LinearLayout layunit;
	/**
	 * The context must be an Activity, because it is cast to one for the popups, toasts and map.
	 */
	public TaskInfo2(Context context) {
		super(context);
		activity = (Activity) context;
		View view = LayoutInflater.from(context).inflate(R.layout.taskinfo, null);
		initUI(view);
		addView(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);	
		
		//得到修改值 
		InputListenerManager.manager.setChange(new TaskChangeInf(){
			@Override
			public void setChange(String text,int type) {
				// Type 1 updates the description and any other type updates the address. Both
				// branches change taskDetail in place and set isChangeText; a toast duration of 0
				// is Toast.LENGTH_SHORT.
				if(type == 1){//描述
					taskDetail.desc = text;
					txtDesc.setText(text);
					taskDetail.isChangeText = true;
					Toast.makeText(activity, "描述修改成功，办理后才能生效！", 0).show();
				}else{//地址
					taskDetail.position = text;
					txtAddr.setText(text);
					taskDetail.isChangeText = true;
					Toast.makeText(activity, "地址修改成功，办理后才能生效！", 0).show();
				}						
			}});
	}
	private void initUI(View view) {		
		mTaskAttach = new TaskAttach(activity);
		taskAttachBody = (LinearLayout)view.findViewById(R.id.taskAttachBody);
		taskAttachBody.addView(mTaskAttach,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		txtCaseId = (TextView) view.findViewById(R.id.txtCaseId);
		txtBackCase = (TextView) view.findViewById(R.id.txtBackCase);
		txtHuanjie = (TextView) view.findViewById(R.id.txtHuanjie);
		txtPaiqian = (TextView) view.findViewById(R.id.txtPaiqian);
		txtDaoqi = (TextView) view.findViewById(R.id.txtDaoqi);
		txtShengyu = (TextView) view.findViewById(R.id.txtShengyu);
		txtType = (TextView) view.findViewById(R.id.txtType);
		txtMapName = (TextView) view.findViewById(R.id.txtMapName);
		txtInDate = (TextView) view.findViewById(R.id.txtInDate);
		txtSlsj = (TextView) view.findViewById(R.id.txtSlsj);
		txtAjly = (TextView) view.findViewById(R.id.txtAjly);
		txtDesc = (EditText) view.findViewById(R.id.txtDesc);
		txtAddr = (EditText) view.findViewById(R.id.txtAddr);
		txtPqyj = (TextView) view.findViewById(R.id.txtPqyj);
		txtDwyj = (TextView) view.findViewById(R.id.txtDwyj);
		txtAjbz = (TextView) view.findViewById(R.id.txtAjbz);
		layunit = (LinearLayout) view.findViewById(R.id.layunit);
		
		
		btnXG_desc = (Button) view.findViewById(R.id.btnXG);
		btnXG_addr = (Button) view.findViewById(R.id.btnXG2);
		btnMap = (TextView) view.findViewById(R.id.btnMap);
		
		btnMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
			
			// Both coordinates must be positive. They are converted from planar X/Y to longitude
			// and latitude, then passed to MapManager with the tag "navigation".
			if (taskDetail.absX > 0 && taskDetail.absY > 0) {

				MapValue selectResult = new MapValue();
				SolneLiaTransRegions2 lRegions2 = new SolneLiaTransRegions2();
				PointDElement pt = new PointDElement(taskDetail.absX, taskDetail.absY);
				PointDElement dt = lRegions2.XYToLonLan(pt);
				selectResult.absX = dt.x;
				selectResult.absY = dt.y;
				selectResult.tag = "navigation";

				MapManager.value.show(activity, selectResult, true);
			}

			else {
				MsgBox.makeTextSHORT(activity, "没有坐标信息");
			}
			}
		});
		
		//修改描述
		btnXG_desc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Each click builds a new popup over the shared taskDetail: type 1 edits the
				// description and type 2 the address, matching the two branches of the change
				// callback.
				pText = new PopChangeText(activity, taskDetail, 1);
				pText.showAtLocation(v, Gravity.CENTER, 0, 0);
			}});
		
		//修改地址
		btnXG_addr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pText = new PopChangeText(activity, taskDetail, 2);
				pText.showAtLocation(v, Gravity.CENTER, 0, 0);
			}});
	}
	public void setValue(GetMyTaskDetailRes taskDetail) {
		this.taskDetail = taskDetail;
		// Task type 1 is read-only: both text fields are disabled and their edit buttons are
		// hidden.
		if(taskDetail.taskType == 1){
			this.txtDesc.setEnabled(false);
			this.txtAddr.setEnabled(false);
			
			this.btnXG_desc.setVisibility(View.GONE);
			this.btnXG_addr.setVisibility(View.GONE);
		}
		if(this.taskDetail.c_isback_case){
			this.txtBackCase.setVisibility(View.VISIBLE);
		}else{
			this.txtBackCase.setVisibility(View.GONE);
		}
		//收到时间
		Date date;
		date = taskDetail.wfActInstInDate.toJavaDate();
		// The time is formatted with a 24-hour clock as year-month-day hour:minute:second.
		SimpleDateFormat sdf1 =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf1.format(date);
		
		txtCaseId.setText(this.taskDetail.title);
		txtSlsj.setText(dateStr);			
		txtInDate.setText(this.taskDetail.c_in_date);
		txtType.setText(this.taskDetail.c_type_name);
		txtMapName.setText(this.taskDetail.c_map_name);// 地图名
		txtHuanjie.setText(this.taskDetail.c_activity_name);
		txtPaiqian.setText(this.taskDetail.c_send_name);
		txtDaoqi.setText(this.taskDetail.c_limit_date);
		txtShengyu.setText(this.taskDetail.c_limit_str);
		txtAjly.setText(this.taskDetail.sourceName);
		
		txtDesc.setText(this.taskDetail.desc);
		txtAddr.setText(this.taskDetail.position);
		
		txtPqyj.setText(this.taskDetail.projTaskDesc);
		txtDwyj.setText(this.taskDetail.projProDeptDesc);
		txtAjbz.setText(this.taskDetail.projSummary);

		// The map button gets its enabled look only under the same positive-coordinate check that
		// its click handler uses.
		if(taskDetail.absX>0 && taskDetail.absY>0){

			ClientUtils.mapStatus(btnMap, true);

		}
		// The attachment items appear about one second later, through TaskAttach's delayed
		// message.
		mTaskAttach.setValue(taskDetail);
		
		// layunit is hidden when projProDeptDesc is empty; nothing here makes it visible again.
		if(TextUtils.isEmpty(this.taskDetail.projProDeptDesc)){
			layunit.setVisibility(GONE);
		}
		
	}



}
