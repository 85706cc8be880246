/*
 * Activity that shows the most recently opened case through a TaskAttach view, with a button that
 * opens the map at the case's coordinates. onActivated copies ClientUtils.taskDetail, then runs
 * setUI before setValue. That order matters because setValue uses mTaskAttach and btnMap, which
 * setUI creates.
 */
package evratix.um.map;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.GetMyTaskDetailRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.map.MapValue;
import evratix.um.app.ActivityBase;
import evratix.um.client.ClientUtils;
import evratix.um.client.mytask.TaskAttach;

/**
 * 地图下的案件列表
 * 
 */
public class MapCaseList extends ActivityBase {
	LinearLayout taskAttachBody;
	TaskAttach mTaskAttach;
	/**
	 * The case opened last (ClientUtils.taskDetail), read in onActivated as Task does.
	 */
	GetMyTaskDetailRes taskDetail = new GetMyTaskDetailRes();
	MapCaseList activity = this;
	TextView txtSBsj;
	TextView txtType, txtTypeBig, txtTypeSmall;
	TextView txtDesc;
	TextView txtAddr;
	Button btnBack;
	TextView btnMap;

	@Override
	public int getContentViewLayout() {
		return R.layout.mapcaselist;
	}

	@Override
	public void onActivated() {
		taskDetail = ClientUtils.taskDetail;
		this.setUI();
		this.setValue();
	}

	private void setValue() {
		// Coordinates count as present only when both are positive. Zero or negative values leave
		// the map button's state untouched.
		if (this.taskDetail.absX > 0 && this.taskDetail.absY > 0) {
			ClientUtils.mapStatus(btnMap, true);
		}
		this.mTaskAttach.setValue(this.taskDetail);
	}

	private void setUI() {
		mTaskAttach = new TaskAttach(activity);
		taskAttachBody = (LinearLayout) this
				.findViewById(R.id.mapcaselist_taskAttachBody);
		// The attachment view fills the placeholder layout's width and wraps its content height.
		taskAttachBody.addView(mTaskAttach, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		txtSBsj = (TextView) this.findViewById(R.id.mapcaselist_txtSBsj);
		txtType = (TextView) this.findViewById(R.id.mapcaselist_txtType);
		txtTypeBig = (TextView) this.findViewById(R.id.mapcaselist_txtTypeBig);
		txtTypeSmall = (TextView) this
				.findViewById(R.id.mapcaselist_txtTypeSmall);
		txtDesc = (TextView) this.findViewById(R.id.mapcaselist_txtDesc);
		txtAddr = (TextView) this.findViewById(R.id.mapcaselist_txtAddr);
		btnBack = (Button) this.findViewById(R.id.mapcaselist_back);
		btnMap = (TextView) this.findViewById(R.id.mapcaselist_btnMap);
		btnMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same positivity check as in setValue guards the map launch; otherwise a
				// short toast says there are no coordinates. The map opens in non-navigation mode,
				// which MapManager routes to MapActivity.
				if (taskDetail.absX > 0 && taskDetail.absY > 0) {
					MapValue selectResult = new MapValue();
					selectResult.absX = taskDetail.absX;
					selectResult.absY = taskDetail.absY;
					MapManager.value.show(activity, selectResult, false);
				} else {
					MsgBox.makeTextSHORT(activity, "没有坐标信息");
				}
			}
		});
	}
}
