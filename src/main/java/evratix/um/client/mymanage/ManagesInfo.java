/*
 * Shows one case record as a detail panel inside a host Activity, built from the taskinfo layout
 * plus an embedded TaskAttach attachment list. The constructor inflates and wires the views.
 * setValue must then be called with a CaseSearchInfo before the map button is used, because the
 * shared click listener reads the stored record. That listener handles three views: the map button
 * converts the record's plane coordinates to longitude/latitude and opens MapManager for
 * navigation, while each of the two tabs launches ManageApplyTime with its own "type" extra.
 */
package evratix.um.client.mymanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;

import evratix.android.core.MsgBox;
import evratix.android.framework.map.MapValue;
import evratix.android.gps.coords.SolneLiaTransRegions2;
import evratix.android.gps.coords.PointDElement;
import evratix.um.client.ClientUtils;
import evratix.um.client.mytask.TaskAttach;
import evratix.um.map.MapManager;

public class ManagesInfo extends FrameLayout {
    private EditText txtAddr;

    private TextView txtAjbz;

    private TextView txtAjly;

    private Activity activity;

    private Button btnXG_addr;

    private Button btnXG_desc;

    private EditText txtDesc;

    private TextView txtCaseId;

    private TextView txtFJS;

    private TextView txtDwyj;

    private TextView txtPqyj;

    private LinearLayout layunit;

    private TextView txtShengyu;

    private TextView txtDaoqi;

    private TextView txtPaiqian;

    private TextView txtHuanjie;

    private TextView txtMapName;

    private TextView txtType;

    private TextView txtInDate;

    private TextView txtSlsj;

    private TextView txtBackCase;

    private LinearLayout linearLayout1;

    private TextView btnMap;

    /**
     * 新的控件
     */
    private TextView tabBanli;

    private TextView tabTime;

    private TaskAttach mTaskAttach;

    /**
     * Last tab code chosen: 1 for tabTime, 2 for tabBanli. Only the click listener writes it, and
     * it is sent on as the "type" extra.
     */
    private int type = 0;

    private LinearLayout taskAttachBody;

    /**
     * Record passed to setValue. The click listener reads its coordinates, so it is null until
     * setValue has run.
     */
    private CaseSearchInfo taskDetail;

    public ManagesInfo(Context context) {
        super(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here. The Activity is needed later to start activities and show the
        // map.
        activity = (Activity)context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are not applied; the addView
        // below supplies full width and wrap-content height instead.
        View v = mInflater.inflate(R.layout.taskinfo, null);
        // onListener is a field initializer, which Java runs before this constructor body, so it
        // is already set when initUI attaches it to the three clickable views.
        initUI(v);
        this.addView(v, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initUI(View v) {
        mTaskAttach = new TaskAttach(activity);
        taskAttachBody = (LinearLayout)v.findViewById(R.id.taskAttachBody);
        // The attachment list is created empty here and filled later, when setValue calls
        // mTaskAttach.setValue.
        taskAttachBody.addView(mTaskAttach, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout1 = (LinearLayout)v.findViewById(R.id.linearLayout_mangesinfo);
        txtCaseId = (TextView)v.findViewById(R.id.txtCaseId);
        txtBackCase = (TextView)v.findViewById(R.id.txtBackCase);
        txtHuanjie = (TextView)v.findViewById(R.id.txtHuanjie);
        txtPaiqian = (TextView)v.findViewById(R.id.txtPaiqian);
        txtDaoqi = (TextView)v.findViewById(R.id.txtDaoqi);
        txtShengyu = (TextView)v.findViewById(R.id.txtShengyu);

        txtType = (TextView)v.findViewById(R.id.txtType);
        txtMapName = (TextView)v.findViewById(R.id.txtMapName);

        txtInDate = (TextView)v.findViewById(R.id.txtInDate);
        txtSlsj = (TextView)v.findViewById(R.id.txtSlsj);

        txtAjly = (TextView)v.findViewById(R.id.txtAjly);
        txtDesc = (EditText)v.findViewById(R.id.txtDesc);
        txtAddr = (EditText)v.findViewById(R.id.txtAddr);

        txtPqyj = (TextView)v.findViewById(R.id.txtPqyj);
        txtDwyj = (TextView)v.findViewById(R.id.txtDwyj);
        txtAjbz = (TextView)v.findViewById(R.id.txtAjbz);
        txtFJS = (TextView)v.findViewById(R.id.txtFJS);

        layunit = (LinearLayout)v.findViewById(R.id.layunit);
        btnXG_desc = (Button)v.findViewById(R.id.btnXG);
        btnXG_addr = (Button)v.findViewById(R.id.btnXG2);
        // Both edit buttons start hidden, and nothing in this class makes them visible again.
        btnXG_addr.setVisibility(View.GONE);
        btnXG_desc.setVisibility(View.GONE);
        btnMap = (TextView)v.findViewById(R.id.btnMap);
        btnMap.setOnClickListener(onListener);

        tabBanli = (TextView)v.findViewById(R.id.tabBanli);
        tabTime = (TextView)v.findViewById(R.id.tabTime);
        tabBanli.setOnClickListener(onListener);
        tabTime.setOnClickListener(onListener);
    }

    public void setValue(CaseSearchInfo pTask) {
        taskDetail = pTask;
        // taskType 1 disables the description and address fields so they cannot be edited.
        if (pTask.taskType == 1) {
            txtDesc.setEnabled(false);
            txtAddr.setEnabled(false);
            btnXG_desc.setVisibility(View.GONE);
            btnXG_addr.setVisibility(View.GONE);
        }
        txtBackCase.setText(taskDetail.isBackCase);
        // The linearLayout_mangesinfo group is hidden when the record does not allow time
        // registration. Nothing shows it again, so reusing this view for another record keeps it
        // hidden.
        if (!pTask.isCanTimeReg)
            linearLayout1.setVisibility(View.GONE);
        txtCaseId.setText(taskDetail.evtTitle);
        txtSlsj.setText(taskDetail.inPartTime);
        txtInDate.setText(taskDetail.caseTime);
        // Joins the three type names with slashes; for example, names A, B and C give "A/B/C". A
        // null part is printed as "null".
        txtType.setText(String.format("%s/%s/%s", taskDetail.evtTypeName, taskDetail.evtBigClassName, taskDetail.evtSmallClassName));
        txtMapName.setText(String.format("%s/%s", taskDetail.districtName, taskDetail.streetName));

        txtHuanjie.setText(taskDetail.hjMc);
        txtPaiqian.setText(taskDetail.people);
        txtDaoqi.setText(taskDetail.inTime);
        txtShengyu.setText(taskDetail.limitTime);
        txtAjly.setText(taskDetail.evtSrcName);
        txtDesc.setText(taskDetail.evtDesc);
        txtAddr.setText(taskDetail.evtPosition);
        txtPqyj.setText(taskDetail.preActContent);

        // A missing department text shows the placeholder 暂无 instead of an empty field.
        if (taskDetail.projProDeptDesc == null) {
            txtDwyj.setText("暂无");
        } else {
            txtDwyj.setText(taskDetail.projProDeptDesc);
        }
        // Building a String makes setText display the count as text, instead of a numeric overload
        // such as setText(int), which expects a resource id.
        txtFJS.setText("" + taskDetail.attachNumb);
        txtAjbz.setText(taskDetail.projSummary);
        // btnMap is passed to ClientUtils.mapStatus with true only when both coordinates are
        // positive. The click handler applies the same test, so zero or negative coordinates count
        // as having no location.
        if (pTask.absX > 0 && pTask.absY > 0) {
            ClientUtils.mapStatus(btnMap, true);
        }
        mTaskAttach.setValue(pTask.attachs);
    }

    OnClickListener onListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // 导航
                case R.id.btnMap:
                    // Same positive-coordinate test as in setValue; if it fails, the short message
                    // 没有坐标信息 is shown instead of opening the map.
                    if (taskDetail.absX > 0 && taskDetail.absY > 0) {
                        MapValue selectResult = new MapValue();
                        SolneLiaTransRegions2 lRegions2 = new SolneLiaTransRegions2();
                        PointDElement pt = new PointDElement(taskDetail.absX, taskDetail.absY);
                        PointDElement dt = lRegions2.XYToLonLan(pt); // 平面坐标转换为经纬度
                        selectResult.absX = dt.x;
                        selectResult.absY = dt.y;
                        // The tag marks this map request as navigation. The converted x and y go
                        // into absX and absY.
                        selectResult.tag = "navigation";

                        MapManager.value.show(activity, selectResult, true);
                    } else
                        MsgBox.makeTextSHORT(activity, "没有坐标信息");
                    break;
                case R.id.tabTime:
                    // Each tab stores its code in the type field before sending it, so
                    // ManageApplyTime can tell the two entries apart only by this extra.
                    type = 1;
                    Intent intent = new Intent(activity, ManageApplyTime.class);
                    intent.putExtra("type", type);
                    activity.startActivity(intent);
                    break;
                case R.id.tabBanli:
                    type = 2;
                    Intent intent2 = new Intent(activity, ManageApplyTime.class);
                    intent2.putExtra("type", type);
                    activity.startActivity(intent2);
                    break;
            }

        }
    };

}
