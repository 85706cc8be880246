/*
 * Builds the handling panel of a task screen. It inflates the task_transaction layout, wires up
 * its controls, and turns the user's choice into a ReportMyTaskPara that it passes to the owning
 * Task through onDeal. setValue must run before the deal button or the map link is used, because
 * the map, validation and submit paths all read the taskDetail it stores. A radio group sets
 * dealType, where 0 returns the task and 1 handles it. That value decides the confirm text, which
 * checks apply and how the request is filled. The map picker and the opinion box both feed
 * taskDetail and the form that btnDeal reads.
 */
package evratix.um.client.mytask;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.GetMyTaskDetailRes;
import ro.NameValue;
import ro.NextActReceiveInfo;
import ro.ReportMyTaskPara;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.OnCompletedListener;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ViewUtils;
import evratix.um.client.ClientUtils;
import evratix.um.common.setting.Environments;
import evratix.um.map.MapManager;

public class TaskTransaction extends FrameLayout {
	
	
	TaskBind mTaskBind;
	private Task activity;
	private AttachView mAttachView;
	private TextView txtUntread;
	private ScrollView scrollTop;
	private EditText txtDeal;
	private RadioGroup rgDeal;
	private RadioButton rbHuitui,rbYes;
	private Spinner spNext,spReceive;
	private Button btnDeal;
	private LinearLayout layDeal,taskDealAttachBody;
	private GetMyTaskDetailRes taskDetail;
	/**
	 * A single request object is filled in place by btnDeal on each submit rather than built anew.
	 */
	private ReportMyTaskPara para=new ReportMyTaskPara();
	private TextView txtUsedWord1,txtUsedWord2,btnMap;
	/**
	 * 0 means return and 1 means handle. It starts at 0, but setValue switches it to 1 by checking
	 * rbYes.
	 */
	private int dealType=0;
	private ImageButton popWord;
	public TaskTransaction(Task context){
		super(context);
		activity=context;
		LayoutInflater inflater=LayoutInflater.from(context);  
		View view=inflater.inflate(R.layout.task_transaction, null);
		setUIConfig(view);
		// -1, -1 is MATCH_PARENT for width and height, so the inflated panel fills this frame.
		addView(view,-1,-1);
			
	}
	private void setUIConfig(View view){
	taskDealAttachBody=(LinearLayout)view.findViewById(R.id.taskDealAttachBody);
	 rgDeal = (RadioGroup) view.findViewById(R.id.rgDeal);
	   
	 rbHuitui = (RadioButton) view.findViewById(R.id.rbHuitui);
	 rbYes = (RadioButton) view.findViewById(R.id.rbYes);
	 txtUntread=(TextView)view.findViewById(R.id.txtUntread);
	 txtDeal=(EditText)view.findViewById(R.id.txtDeal);
	 btnMap=(TextView)view.findViewById(R.id.btnMap);
     btnMap.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			MapValue selectResult=new MapValue();
			selectResult.absX=taskDetail.absX;
			selectResult.absY=taskDetail.absY;
			// A type name containing 部 opens the picker in position-and-part mode, and any other
			// type only picks a position. The click reads taskDetail, so it needs setValue to have
			// run first.
			if(taskDetail.c_type_name.indexOf("部")>=0)
				selectResult.mapHandleType=MapHandleType.positionAndpart;
			else
				selectResult.mapHandleType=MapHandleType.position;
			MapManager.value.show(activity, selectResult, new OnCompletedListener(){
				@Override
				public void onCompleted(MapValue mapValue) {
					// Both the shown and the New coordinates take the picked point. changXy marks
					// the location as set; checkValue requires that for task type 0, and btnDeal
					// uses it to send absXNew/absYNew.
					taskDetail.absX=taskDetail.absXNew=mapValue.absX;
					taskDetail.absY=taskDetail.absYNew=mapValue.absY;
					taskDetail.changXy=true;
					ClientUtils.mapStatus(btnMap, true);
				}
			}, false);
		}});
	      final View decorView =  activity.getWindow().getDecorView();  
          decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){  
            @Override  
            public void onGlobalLayout() {  
                Rect rect = new Rect();  
                decorView.getWindowVisibleDisplayFrame(rect); 
                // Compares the visible window height with the full decor height to guess whether
                // the soft keyboard is up. For example, 1000 visible out of 1920 gives about 0.52,
                // which is below 0.8, so the keyboard counts as open and the form scrolls to the
                // bottom. scrollTop is assigned later in this method, before any layout pass can
                // call this listener.
                int screenDifference =rect.bottom - rect.top;
                int  hight=decorView.getHeight();
                boolean visible=(double)screenDifference / hight < 0.8;
                if (visible) {  
                	scrollTop.fullScroll(ScrollView.FOCUS_DOWN); // 将滚动条拖到最下面
                   Log.i("软键盘", "打开");  
                } else {  
                    Log.i("软键盘","关闭");  
                }  
              }  
          });
	   txtUsedWord1=(TextView)view.findViewById(R.id.txtUsedWord1);
	   txtUsedWord2=(TextView)view.findViewById(R.id.txtUsedWord2);
	   txtUsedWord1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Tapping a quick phrase copies its trimmed text into the opinion box, replacing
				// whatever was typed.
				txtDeal.setText(txtUsedWord1.getText().toString().trim());
			}});
	   txtUsedWord2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				txtDeal.setText(txtUsedWord2.getText().toString().trim());
			}});
	   scrollTop=(ScrollView)view.findViewById(R.id.scrollTop);
	   popWord=(ImageButton)view.findViewById(R.id.popWord);
	   btnDeal=(Button)view.findViewById(R.id.btnDeal);
	   layDeal=(LinearLayout)view.findViewById(R.id.layDeal);
	   spNext=(Spinner)view.findViewById(R.id.spNext);
	   spReceive=(Spinner)view.findViewById(R.id.spReceive);
	   btnDeal.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			hookupBtnDeal();
			
		}});
	   popWord.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			WordUtils.show(activity, txtDeal);
		}});
	   mAttachView=new AttachView(activity);
	   // -2 is WRAP_CONTENT height, so the attachment view grows with its content inside the
	   // full-width body.
	   taskDealAttachBody.addView(mAttachView,-1,-2);
	}
	public void setUsedWord(int taskType){
		   String word1,word2;
		   // Type 0 gets wording for confirming whether a report is true; any other type gets
		   // wording for whether the case is finished.
		   if(taskType==0){
		    word1="经现场核实，案情属实。";
		    word2="经现场核实，案情不属实。";
		   } 
		   else{
			 word1="经现场核查，案件已完成。";
		     word2="经现场核查，案件未完成。";
		   }
		   txtUsedWord1.setText(word1);
		   txtUsedWord2.setText(word2);
	}
	public void setValue(GetMyTaskDetailRes taskDetail){
		this.taskDetail=taskDetail;
		// The listener is set before the check below so that checking rbYes fires it, which sets
		// dealType to 1 and shows the next-step section.
		rgDeal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(RadioGroup group, int checkedId) {
	                    switch (checkedId) {
	                    case R.id.rbHuitui:
	                        	dealType=0;
	                        	layDeal.setVisibility(View.GONE);
	                            break;
	                    case R.id.rbYes:
	                    	    dealType=1;
	                    	    layDeal.setVisibility(View.VISIBLE);
	                            break;
	                    
	                    }
	            }
		});
		rgDeal.check(R.id.rbYes);
		bindData();
		// When the task can't be returned, the return option is hidden and a notice names the
		// current workflow step. Without a taskEntity, the notice keeps its layout text.
		if(!taskDetail.isUntread){
			txtUntread.setVisibility(View.VISIBLE);
			rbHuitui.setVisibility(View.GONE);
			if(ClientUtils.taskEntity!=null){
	            String wfActName=ClientUtils.taskEntity.wfActName;
	            wfActName=String.format("*此环节不可回退：%s", wfActName);
				txtUntread.setText(wfActName);
			}
		}else{
			txtUntread.setVisibility(View.GONE);
		}
	}
	private void bindData(){
		try {
			// Any construction failure is only logged, which leaves mTaskBind null and the
			// spinners as they were.
			mTaskBind=new TaskBind(spNext,spReceive,0,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void hookupBtnDeal(){
		// Validation comes first. Only a Yes on the confirm dialog reaches btnDeal; No does
		// nothing.
		if(checkValue()){
			String message;
			if(dealType==0)
				message="您确定回退此任务？";
			else
				message="您确定办理此任务？";
			MsgBox.askYesNo(activity,message , new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,
						int which) {
					btnDeal();
				}}, null);
			
		}
	}
    /**
     * Gathers every failed rule into one list, shows them all in a single message box and returns
     * false. An empty list means the form may be submitted. Attachments are checked only when
     * handling, and only if Environments.checkAttachs() is on.
     */
    private boolean checkValue(){
    	StringCollection messages=new StringCollection();
    	if(TextUtils.isEmpty(txtDeal)){
    		messages.add("办理意见不能为空");
    	}
    	 if(taskDetail.changXy==false&&taskDetail.taskType==0){
   		 messages.add("任务核实没有定位，请在办理意见处点击定位！");
    	  }
    	if(dealType!=0){
      	  if(Environments.checkAttachs()){
      		mAttachView.checkValue(messages);   
     	  }
    	}
    	if(messages.size()>0){
    		String text=ViewUtils.getValue(messages);
    		MsgBox.show(activity, text);
    		return false;
    	}
    	return true;
    }
	private void btnDeal(){
		 // Case 0 reports a return (actionType 1). Cases 1 and 2 report handling (actionType 0,
		 // dealType 1), with the next step and the receiver taken from the spinners. Text and
		 // location edits are copied only when taskDetail flags them as changed.
		 switch(dealType){
			case 0:
				para.curWfActInstId=taskDetail.wfActInstId;//当前流程实例Id
				para.opinion=this.txtDeal.getText().toString().trim();//办理意见
				para.taskId=taskDetail.id;//事件任务Id
				para.taskType=taskDetail.taskType;//事件任务类型
				para.actionType=1;
				para.dealType=dealType;
				if(taskDetail.isChangeText){
				  para.isChangetxt=taskDetail.isChangeText;
				  para.desc=taskDetail.desc;
				  para.position=taskDetail.position;
				}
				if(taskDetail.changXy){
					para.absX=taskDetail.absXNew;
					para.absY=taskDetail.absYNew;
				}
				para.attchs=mAttachView.getAttachs();
				break;
			case 1:
			case 2:
				// An empty spinner leaves its next-step or receiver fields in para as they were.
				if(spNext.getSelectedItem()!=null){
					   NextActReceiveInfo actInfo=	(NextActReceiveInfo)spNext.getSelectedItem();
					   para.nextActivityId=actInfo.actIdt;//下一步环节ID
				}
				NameValue nv;
				if(spReceive.getSelectedItem()!=null){
					nv=(NameValue)spReceive.getSelectedItem();
					para.receiveObjectId=nv.valueInt;//下一接收单位ID
					para.receiveObjectName=nv.name;//下一接收单位名称
					para.receiveTypeId=nv.typeLable;//机构类型
				}
				para.curWfActInstId=taskDetail.wfActInstId;//当前流程实例Id
				// situation is 0 for dealType 1 and 1 for dealType 2.
				para.situation=(dealType==1?0:1);
				para.opinion=this.txtDeal.getText().toString().trim();//办理意见
				para.taskId=taskDetail.id;//事件任务Id
				para.taskType=taskDetail.taskType;//事件任务类型
				para.actionType=0;
				para.dealType=1;
				if(taskDetail.isChangeText){
					  para.isChangetxt=taskDetail.isChangeText;
					  para.desc=taskDetail.desc;
					  para.position=taskDetail.position;
					}
					if(taskDetail.changXy){
						para.absX=taskDetail.absXNew;
						para.absY=taskDetail.absYNew;
					}
				para.attchs=mAttachView.getAttachs();
				break;
		}	
		// The button is disabled before the hand-off so further taps can't send the request again
		// while the Task handles it.
		btnDeal.setEnabled(false);
		activity.onDeal(para);	
	}
	public void hideSoftInput(){
		activity.hideSoftInput(txtDeal);
	}
}
