/*
 * Shows a popup where the user picks a search period: the last 3 days, the last 7 days or a custom
 * range. In the check context the user also picks a received yes/no flag. The period then goes
 * back to the host activity. The constructor casts the context to History (contextType 0) or
 * SpotChkList (contextType 1) and sets up the view for that host. The radio listener records the
 * choice in lastIndex and isReceive. getDateTime turns lastIndex into lastBeginTime/lastEndTime in
 * epoch milliseconds, and onClick and the online-search button read those fields after calling it.
 */
package evratix.um.client.myhistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import solnelia.um.client.work.R;

import ro.FetchSpotChkPara;

import evratix.framework.system.DateTime;
import evratix.um.app.ActivityBaseDate;
import evratix.um.client.infoquery.InfoQueryMain;
import evratix.um.client.spotchk.SpotChkList;

public class PopQuery extends PopupWindow implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
    private static final int resource = R.layout.pop_query;
    protected RadioButton raidoNo;
    protected RadioButton radioYes;
    protected RadioButton pop3;
    protected RadioButton pop7;
    protected RadioButton pop100;

    private History hContext;
    private SpotChkList sContext;
    private RadioGroup popBody;
    private RadioGroup radioGroupYN;

    private LinearLayout layoutTime;
    private TextView btnOnlineSerch;
    private LinearLayout radioLayout;
    private Button btnStart;

    // 最后快捷查询类型
    private int lastIndex=0;
    /**
     * Set to 1 by radioYes and 0 by radioNo; only the SpotChkList refresh receives it.
     */
    private int isReceive=0;
    // 自定义最后时间段
    private long lastBeginTime=0;
    /**
     * lastBeginTime and lastEndTime stay 0 until getDateTime first runs.
     */
    private long lastEndTime=0;
    // 自定义时间段
    private DateTime beginTime=DateTime.MIN_VALUE;
    /**
     * Rebuilt from lastBeginTime/lastEndTime on each Start click, but only in the check context.
     */
    private DateTime endTime=DateTime.MIN_VALUE;

    private int contextType;          //标记上下文 1是检查上下文，0是案件上下文
    private ActivityBaseDate context;

    //时间常量
    private static final long seven_days = 1000 * 60 * 60 * 24 * 7;
    /**
     * Products are computed in int before widening to long; 7 days is 604,800,000 ms, still below
     * Integer.MAX_VALUE (2,147,483,647), so no overflow.
     */
    private static final long three_days = 1000 * 60 * 60 * 24 * 3;
    private static final long one_days = 1000 * 60 * 60 * 24;


    @SuppressWarnings("deprecation")
    public PopQuery(Context ctx, int contextType) {
        super(ctx);

        this.contextType = contextType;

        View view = LayoutInflater.from(ctx).inflate(resource, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background (colour 0, fully transparent) together with focusable lets the
        // popup take input and close on back or on an outside touch.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
        radioLayout = (LinearLayout) view.findViewById(R.id.radioLayout);
        btnOnlineSerch = (TextView) view.findViewById(R.id.btnOnlineSerch);
        if(contextType==0){
            hContext = (History) ctx;
            context=hContext;
            radioLayout.setVisibility(View.GONE);
            btnOnlineSerch.setVisibility(View.VISIBLE);

            btnOnlineSerch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(hContext, InfoQueryMain.class);
                    FetchSpotChkPara para=new FetchSpotChkPara();
                    DateTime startDate = null;
                    DateTime endDate=null;
                    // Only the custom range sends concrete dates; for indexes 0 and 1 both dates
                    // stay null, and only lastIndex tells the query screen which quick range was
                    // chosen.
                    if(lastIndex==2){
                        getDateTime();

                        startDate = DateTime.fromJavaDate(new Date(lastBeginTime));
                        endDate = DateTime.fromJavaDate(new Date(lastEndTime));
                    }

                    para.beginDate=startDate;
                    para.endDate=endDate;
                    para.lastIndex=lastIndex;
                    i.putExtra("InfoQueryMain", para);
                    hContext.startActivity(i);
                }
            });
        }else if(contextType==1){
            sContext=(SpotChkList) ctx;
            context=sContext;
            radioLayout.setVisibility(View.VISIBLE);
            btnOnlineSerch.setVisibility(View.GONE);
        }

        // The host gets the inflated popup view; getDateTime later asks the same host for the
        // custom begin and end times.
        context.onCreateViewDate(view);

        btnStart = (Button) view.findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);

        layoutTime = (LinearLayout) view.findViewById(R.id.layoutTime);
        // Hidden at start to match the default lastIndex 0 (3 days), which needs no custom time
        // inputs.
        layoutTime.setVisibility(View.GONE);

        popBody = (RadioGroup) view.findViewById(R.id.radioGroup);
        popBody.setOnCheckedChangeListener(this);

        radioGroupYN = (RadioGroup)view.findViewById(R.id.radioGroupYN);
        // Both groups share one listener; their button ids differ, so one switch serves both.
        radioGroupYN.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id){
            case R.id.radioYes:
                isReceive =1;
                break;
            case R.id.radioNo:
                isReceive =0;
                break;

            case R.id.pop3:
                lastIndex = 0;
                layoutTime.setVisibility(View.GONE);
                break;
            case R.id.pop7:
                lastIndex = 1;
                layoutTime.setVisibility(View.GONE);
                break;
            case R.id.pop100:
                lastIndex = 2;
                // Only the custom range shows the time inputs.
                layoutTime.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The times must be computed before the hosts are refreshed. With pop7 chosen at time T,
        // begin is T − 604,800,000 and end is T.
        getDateTime();

            dismiss();

        // The history screen receives raw milliseconds; the check list receives DateTime values
        // plus the received flag.
        if(contextType==0){
            hContext.onRefresh(lastBeginTime,lastEndTime);
        }else if(contextType==1){
            beginTime=DateTime.fromJavaDate(new Date(lastBeginTime));
            endTime=DateTime.fromJavaDate(new Date(lastEndTime));

            sContext.onRefresh(beginTime, endTime, isReceive);
        }
    }

    /**
     * 获取快捷查询类型值
     */
    private void getDateTime() {
        // Quick ranges end at the current time. Case 0 with now = 1,000,000,000 ms gives begin
        // 740,800,000 (minus 259,200,000).
        switch (lastIndex) {
            case 0:
                lastEndTime = Calendar.getInstance().getTime().getTime();
                lastBeginTime = lastEndTime - three_days;
                break;
            case 1:
                lastEndTime = Calendar.getInstance().getTime().getTime();
                lastBeginTime = lastEndTime - seven_days;

                break;
            case 2:

                // The custom range comes from the host's date inputs, converted through
                // java.util.Date into milliseconds.
                lastBeginTime = context.getBeginTime().toJavaDate().getTime();
                lastEndTime = context.getEndTime().toJavaDate().getTime();
                break;

        }
    }

}
