/*
 * Drives the main menu screen of the given Activity. onActivated must run first: it finds the
 * views, builds the grid menu, shows the check-in state and starts the system and map-grid upgrade
 * holders. It also registers this object for every notification type and for check-in completion.
 * Notifications are posted to a Handler, which updates the GPS/GPRS icons, the badge counts and
 * the user name label. A grid tap maps the item's GridTag either to an Activity to launch or to an
 * in-place action such as map display or a sync. Until onActivated runs, the view fields and
 * holders are null.
 */
package evratix.um.client.mian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import attach.view.GridItem;
import attach.view.GridItems;

import solnelia.um.client.work.R;

import evratix.android.core.MsgBox;
import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotifyValue;
import evratix.android.framework.notify.NotityStatus;
import evratix.android.framework.notify.NotityType;
import evratix.android.framework.notify.OnNotifyClientListener;
import evratix.um.cache.DBMsgHelper;
import evratix.um.cache.DBMsgUpHelper;
import evratix.um.client.ClientUtils;
import evratix.um.client.infoquery.InfoQueryMain;
import evratix.um.client.locationreport.LocationReport;
import evratix.um.client.mycase.CaseReport;
import evratix.um.client.myhistory.History;
import evratix.um.client.mymanage.ManagesList;
import evratix.um.client.mymanage.UnRecivedManagesList;
import evratix.um.client.mymanage.fordo.ManageMain;
import evratix.um.client.mymessage.LeaveWord;
import evratix.um.client.mymessage.MessagList;
import evratix.um.client.mypartnew.PartReportNew;
import evratix.um.client.mytask.TaskList;
import evratix.um.client.notebook.NotebookActivity;
import evratix.um.client.phone.tree.PhoneExpandUI3;
import evratix.um.client.spotchk.SpotChkList;
import evratix.um.client.zxpc.ZxpcList;
import evratix.um.common.UpDataHolder;
import evratix.um.common.UpMapGridHolder;
import evratix.um.common.UpSysHolder;
import evratix.um.common.setting.Environments;
import evratix.um.gprs.MessageContext;
import evratix.um.map.MapManager;

@SuppressLint("HandlerLeak")
public class MainTool implements OnNotifyClientListener, CheckManager.CheckCompletedListener {
    /**
     * Owning Activity, used to look up views and as the Context for intents, dialogs and the
     * upgrade holders.
     */
    private Activity wThis;
    private TextView txtUserName;
    //应用名
    private TextView txtUmName;
    private ImageView imgGPS;
    private ImageView imgGPRS;
    private GridView gridViewMain;
    // 升级DataBase
    private UpDataHolder upDataHolder;
    // 升级系统
    private UpSysHolder upSysHolder;
    //升级地图网格
    private UpMapGridHolder upMapGridHolder;

    //for button
    private Button btnCheck;
    private TextView txtCheck;
    private ProgressBar barCheck;

    //系统升级
    private GridItem upSysItem;
    //地图网格升级
    private GridItem upGridItem;
    //自动同步
    private GridItem upDataItem;

    //gps_fail; gps_success; gprs_fail; gprs_sucess;
    private int resid_gps_fail = R.drawable.gps_fail;
    private int resid_gps_success = R.drawable.gps_success;
    private int resid_gprs_fail = R.drawable.gprs_fail;
    private int resid_gprs_sucess = R.drawable.gprs_sucess;

    /**
     * Both txtUserName and btnCheck use this listener, but only the btnCheck id has a case, so a
     * tap on the user name falls through with no action.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCheck:
                    // Checks in first. Once checked in, it checks out only if that is not already
                    // done. After both, a tap calls nothing.
                    if (!Environments.isCheckIn()) {
                        CheckManager.checkIn(wThis, barCheck);
                    } else {
                        if (!Environments.isCheckOut())
                            CheckManager.checkOut(wThis, barCheck);
                    }

                    break;
            }
        }
    };

    /**
     * onGridItemClick casts each clicked grid view's tag to this enum, so every grid item must be
     * added with one of these values.
     */
    private enum GridTag {
        tagYJSTask,//已接收待办
        tagWJSTask,//未接收待办
        tagZxpc,//值班排班
        tagWtsb,
        tagMsg,
        tagMap,
        tagKssb,//快速上报
        tagBjgx,
        tagHistory,
        tagYyhj,//语音呼叫
        tagLyb,//留言板
        tagTxl,//通信录
        tagMmxg,//密码修改
        tagSjtb,//数据同步
        tagStsj,//系统升级
        tagSpotChk,//部件核查
        tagInfoQueryMain,//信息查询
        tagLocationReport,//位置上报
        tagForDo/*代办列表*/,
        tagHsrw,//核实任务
        tagHcrw,//核查任务
        tagXtly//系统留言
    }

    private GridItems gridItems = new GridItems();

    /**
     * Passes only the clicked view. Its tag, not the position, selects the action.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onGridItemClick(view);
        }
    };

    /**
     * Only stores the Activity. Views are looked up later in onActivated, because the layout may
     * not be set yet at construction.
     */
    public MainTool(Activity context) {
        wThis = context;
    }

    public void onActivated() {
        gridViewMain = (GridView) wThis.findViewById(R.id.gridViewMain);
        txtUmName = (TextView) wThis.findViewById(R.id.txtUmName);
        imgGPS = (ImageView) wThis.findViewById(R.id.imgGPS);
        imgGPRS = (ImageView) wThis.findViewById(R.id.imgGPRS);
        txtUserName = (TextView) wThis.findViewById(R.id.txtUserName);
        btnCheck = (Button) wThis.findViewById(R.id.btnCheck);
        txtCheck = (TextView) wThis.findViewById(R.id.txtCheck);
        barCheck = (ProgressBar) wThis.findViewById(R.id.barCheck);

        txtUserName.setOnClickListener(mClickListener);
        btnCheck.setOnClickListener(mClickListener);

        // The progress bar stays hidden until CheckManager is handed it for a check-in or
        // check-out.
        barCheck.setVisibility(View.GONE);
        txtCheck.setTextColor(Color.WHITE);
        onCreateDataCheck();

        // Must run before the holders below are built, since it assigns upSysItem, upGridItem and upDataItem.
        initGridInfo();

        // From here on, any notification reaches onNotifyClient, and the handler updates the views
        // and grid items set up above.
        NotifyHolder.value.addOnNotifyClientListener(this);

        String umName = wThis.getResources().getString(R.string.app_name);
        umName = String.format("%s-%s", umName, "1.6");
        txtUmName.setText(umName);

        // A finished check-in or check-out then calls checkCompleted, which redraws the check text
        // and button.
        CheckManager.setCheckCompletedListener(this);

        upSysHolder = new UpSysHolder(wThis, upSysItem);
        // Started with false here at activation. A tap on the system upgrade item calls
        // start(true) on the same holder.
        upSysHolder.start(false);

        upMapGridHolder = new UpMapGridHolder(wThis, upGridItem);
        upMapGridHolder.start(false);

        // Built here but only started when the data-sync grid item is tapped.
        upDataHolder = new UpDataHolder(wThis, upDataItem);

        MessageContext.getInstance().RaiseBusinessMessageReceived();
    }

    /**
     * 初始化gridView数据
     */
    void initGridInfo() {
        gridItems.add(wThis, "未接收案件", GridTag.tagWJSTask, R.drawable.menu_hcrw);
        gridItems.add(wThis, "已接收案件", GridTag.tagYJSTask, R.drawable.menu_grrw);
        gridItems.add(wThis, "代办列表", GridTag.tagForDo, R.drawable.menu_xxcx);
        // The map, upgrade and sync items are kept so that their holders can be given the item
        // they update.
        upGridItem = gridItems.add(wThis, "地图浏览", GridTag.tagMap, R.drawable.menu_dtll);
        gridItems.add(wThis, "留言板", GridTag.tagLyb, R.drawable.menu_lyb);
        gridItems.add(wThis, "语音呼叫", GridTag.tagYyhj, R.drawable.menu_yyhj);
        gridItems.add(wThis, "修改密码", GridTag.tagMmxg, R.drawable.menu_xgmm);
        upSysItem = gridItems.add(wThis, "系统升级", GridTag.tagStsj, R.drawable.menu_xtsj);
        gridItems.add(wThis, "问题上报", GridTag.tagWtsb, R.drawable.menu_wtsb);
        gridItems.add(wThis, "快速上报", GridTag.tagKssb, R.drawable.menu_kssb);
        gridItems.add(wThis, "信息查询", GridTag.tagInfoQueryMain, R.drawable.menu_xxcx);
        gridItems.add(wThis, "历史记录", GridTag.tagHistory, R.drawable.menu_lsjl);
        gridItems.add(wThis, "消息", GridTag.tagMsg, R.drawable.menu_ywdx);
        gridItems.add(wThis, "部件更新", GridTag.tagBjgx, R.drawable.menu_bjgx);
        gridItems.add(wThis, "通讯录", GridTag.tagTxl, R.drawable.menu_txl);
        gridItems.add(wThis, "查岗任务", GridTag.tagSpotChk, R.drawable.menu_cgrw);
        gridItems.add(wThis, "定点报到", GridTag.tagLocationReport, R.drawable.menu_ddbd);
        gridItems.add(wThis, "专项排查", GridTag.tagZxpc, R.drawable.menu_zxpc);
        upDataItem = gridItems.add(wThis, "数据同步", GridTag.tagSjtb, R.drawable.menu_sjtb);
        gridItems.add(wThis, "核实任务", GridTag.tagHsrw, R.drawable.menu_grrw);
        gridItems.add(wThis, "核查任务", GridTag.tagHcrw, R.drawable.menu_hcrw);
        gridItems.add(wThis, "系统留言", GridTag.tagXtly, R.drawable.menu_lyb);

        // Binds the items to the grid and routes taps through mOnItemClickListener to
        // onGridItemClick.
        gridItems.setAdapter(gridViewMain, mOnItemClickListener);
    }

    /**
     * gridViewMain单击事件
     */
    void onGridItemClick(View view) {
        try {
            Intent i = new Intent();
            // A view with no tag makes the switch throw NullPointerException, which the catch
            // below shows in a message box.
            GridTag tag = (GridTag) view.getTag();
            switch (tag) {
                case tagYJSTask://已接收
                    i.setClass(wThis, ManagesList.class);
                    break;
                case tagWJSTask://未接收
                    i.setClass(wThis, UnRecivedManagesList.class);
                    break;
                case tagZxpc://值班排班
                    i.setClass(wThis, ZxpcList.class);
                    break;
                case tagWtsb:
                    // The problem-report and quick-report items open the same CaseReport screen.
                    // The static ProbSource, 0 here and 1 below, is set before launch to tell the
                    // two apart.
                    ClientUtils.ProbSource = 0;
                    i.setClass(wThis, CaseReport.class);
                    break;
                case tagMsg:
                    i.setClass(wThis, MessagList.class);
                    break;
                case tagMap:
                    // The map, sync and upgrade cases set no class, so the Intent has no component
                    // and the check below starts nothing.
                    MapManager.value.show(wThis, false);
                    break;
                case tagKssb://快速上报
                    ClientUtils.ProbSource = 1;
                    i.setClass(wThis, CaseReport.class);
                    break;
                case tagBjgx:
                    i.setClass(wThis, PartReportNew.class);
                    break;
                case tagHistory:
                    i.setClass(wThis, History.class);
                    break;
                case tagYyhj:
                    i.setClass(wThis, ClientCall.class);
                    break;
                case tagLyb:
                    i.setClass(wThis, NotebookActivity.class);
                    break;
                case tagTxl:
                    i.setClass(wThis, PhoneExpandUI3.class);
                    break;
                case tagMmxg:
                    i.setClass(wThis, ClientPwd.class);
                    break;
                case tagSjtb:
                    upDataHolder.start();
                    break;
                case tagStsj:
                    upSysHolder.start(true);
                    break;
                case tagSpotChk:
                    i.setClass(wThis, SpotChkList.class);
                    break;
                case tagInfoQueryMain:
                    i.setClass(wThis, InfoQueryMain.class);
                    break;
                case tagLocationReport:
                    i.setClass(wThis, LocationReport.class);
                    break;
                case tagForDo:
                    i.setClass(wThis, ManageMain.class);
                    break;
                case tagHsrw:
                    // The two task items share TaskList and differ only in the taskType extra: 0
                    // for verification and 1 for inspection.
                    i.putExtra("taskType", 0);
                    i.setClass(wThis, TaskList.class);
                    break;
                case tagHcrw:
                    i.putExtra("taskType", 1);
                    i.setClass(wThis, TaskList.class);
                    break;
                case tagXtly:
                    i.setClass(wThis, LeaveWord.class);
                    break;
                default:
                    break;
            }
            // Only Intents given a class are started. A tag without a class falls through here
            // doing nothing.
            if (i.getComponent() != null) {
                wThis.startActivity(i);
            }
        } catch (Exception ex) {
            // Any failure, such as a launch error or a bad tag, is shown to the user as the
            // exception message.
            MsgBox.show(wThis, ex.getMessage());
        }
    }

    public void setWJSTaskCount(int wjsCount) {
        gridItems.setCount(GridTag.tagWJSTask, wjsCount);
    }

    public void setYJSTaskCount(int yjsCount) {
        gridItems.setCount(GridTag.tagYJSTask, yjsCount);
    }

    public void setSpotChkTaskCount(int wjsCount) {
        gridItems.setCount(GridTag.tagSpotChk, wjsCount);
    }

    public void setMessageCount(int messageCount) {
        gridItems.setCount(GridTag.tagMsg, messageCount);
    }

    /**
     * The count is ignored. The call only refreshes the user name label from Environments.
     */
    public void setMessageUpCount(int messageCount) {
        String displayName = Environments.getDiaplayName();
        txtUserName.setText(displayName);
    }

    @Override
    public NotityType getNotityType() {
        // Subscribes to every notification type. handleMessage picks which ones it acts on.
        return NotityType.notityAll;
    }

    @Override
    public void onNotifyClient(NotifyValue notifyValue) {
        Message msg = new Message();
        msg.obj = notifyValue;

        // The Handler below was created with no Looper argument, so it handles the message on the
        // looper of the thread that built MainTool. The views are touched there, not on the
        // caller's thread.
        notifyHandler.sendMessage(msg);
    }

    Handler notifyHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Locks on the MainTool instance, so handling does not overlap other code that
            // synchronizes on the same object.
            synchronized (MainTool.this) {
                NotifyValue notifyValue = (NotifyValue) msg.obj;

                int count = 0;

                switch (notifyValue.notityType) {
                    case notifyGPS:

                        // Maps the status to 1 for online and 0 otherwise. For example, GPS online
                        // leads to onCreateDataUmStatus(0, 1) and the gps_success icon.
                        if (notifyValue.notityStatus == NotityStatus.notifyOnLine) {
                            count = 1;
                        } else {
                            count = 0;
                        }
                        onCreateDataUmStatus(0, count);

                        break;
                    case notifyGPRS:

                        if (notifyValue.notityStatus == NotityStatus.notifyOnLine) {
                            count = 1;
                        } else {
                            count = 0;
                        }
                        onCreateDataUmStatus(1, count);

                        break;
                    case notifyMsg:
                        // The new-message count becomes the message badge. The second count only
                        // triggers a user name refresh.
                        count = DBMsgHelper.getCountNew();
                        setMessageCount(count);

                        count = DBMsgUpHelper.getCountNew();
                        setMessageUpCount(count);

                        break;
                    case notifyTask:
                        // Reads the static totals last written by GetTaskCount rather than values
                        // carried in the notification.
                        setWJSTaskCount(GetTaskCount.wjs_Count);
                        setYJSTaskCount(GetTaskCount.yjs_Count);
                        break;
                    case notifyCheckUp:
                        // Unlike the task counts, the spot-check count travels in the notification
                        // itself.
                        setSpotChkTaskCount(notifyValue.count);
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Positive-button handler for the GPS dialog. It opens the location settings screen.
     */
    private DialogInterface.OnClickListener listenerYes = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            Intent i = new Intent();
            i.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets the settings screen start as its own task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                wThis.startActivity(i);
            } catch (ActivityNotFoundException ex) {
                // Fall back to the general settings if the location settings activity is missing.

                i.setAction(android.provider.Settings.ACTION_SETTINGS);
                try {
                    wThis.startActivity(i);
                } catch (Exception e) {
                }
            }
        }
    };


    /**
     * Derives the check text and button label from the checkIn and checkOut flags alone. Once
     * checked out, it hides the button.
     */
    private void onCreateDataCheckOLD() {
        if (Environments.isCheckIn()) {
            txtCheck.setText("上班已打卡，您目前正在上班中");
            btnCheck.setText("下班");
        } else {
            btnCheck.setText("上班");
        }

        if (Environments.isCheckOut()) {
            txtCheck.setText("下班已打卡，您目前已经下班了");
            btnCheck.setVisibility(View.GONE);
        } else if (!Environments.isCheckIn()) {
            txtCheck.setText("上下班未打卡");
            btnCheck.setText("上班");
        }

        txtCheck.getPaint().setFakeBoldText(true);
    }

    private void onCreateDataCheck() {
        // isCheck() picks the state. 0 leaves the text and button as they are. -1 hides the button
        // and says there is no shift today. Any other value shows the in/out text, with the button
        // reading "上班" for 1 and "下班" for the rest.
        if (Environments.isCheck() != 0) {
            if (Environments.isCheck() != -1) {
                if (Environments.isCheckIn()) {
                    txtCheck.setText("上班已打卡，您目前正在上班中");
                } else {
                    txtCheck.setText("上下班未打卡");
                }

                if (Environments.isCheckOut()) {
                    // The remaining shift count is halved with integer division, so 5 shows as 2.
                    // The user's checkIn and checkOut fields are then cleared to 0.
                    txtCheck.setText("下班已打卡，您还有" + Environments.CurUser.checkCountLeft / 2 + "次排班哦！！");

                    Environments.CurUser.checkIn = 0;
                    Environments.CurUser.checkOut = 0;
                }

                if (Environments.isCheck() == 1) {
                    btnCheck.setText("上班");
                } else {
                    btnCheck.setText("下班");
                }
            } else {
                btnCheck.setVisibility(View.GONE);
                txtCheck.setText("下班已打卡，您今天已无排班");
            }
        }

        // Applies in every case, including isCheck() == 0, where the text is left unset.
        txtCheck.getPaint().setFakeBoldText(true);
    }

    /**
     * Builds a non-cancelable prompt. "是" opens the location settings through listenerYes, and "否"
     * only dismisses.
     */
    private void onCresteDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(wThis);
        dialog.setTitle(MsgBox.title);
        dialog.setCancelable(false);
        dialog.setMessage("检查到GPS信号尚未开启，请打开GPS");
        dialog.setPositiveButton("是", listenerYes);
        dialog.setNeutralButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // type: 0 gps ; 1 gprs
    // status: 0 err ; 1 sucess
    private void onCreateDataUmStatus(int type, int status) {
        // Picks the fail icon for status 0 and the success icon for any other value.
        int resid;

        switch (type) {
            case 0:

                if (status == 0) {
                    resid = resid_gps_fail;
                } else {
                    resid = resid_gps_success;
                }

                imgGPS.setImageResource(resid);
                break;
            case 1:

                if (status == 0) {
                    resid = resid_gprs_fail;
                } else {
                    resid = resid_gprs_sucess;
                }

                imgGPRS.setImageResource(resid);
                break;
            // Any type other than 0 or 1 changes no icon.
            default:
                break;
        }
    }

    /**
     * A completed check-in or check-out shows the new state.
     */
    @Override
    public void checkCompleted() {
        // Reruns the same state logic used at activation, so the text and button follow the new
        // check flags.
        onCreateDataCheck();
    }
}
