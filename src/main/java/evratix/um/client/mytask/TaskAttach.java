/*
 * View that lists a task's attachments as image items and opens an item's cached image full screen
 * when it is tapped. Either setValue overload only stores its source and posts a one-second
 * delayed message. The handler then builds the item views from an explicitly set collection, or
 * else from the task detail's attachments, and starts loading each thumbnail through
 * UniversalImageLoader.
 */
package evratix.um.client.mytask;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import attach.AttachUtils;
import attach.view.AttachLookItemView;

import java.io.File;

import solnelia.um.client.work.R;

import ro.AttachInfo;
import ro.AttachInfoCollection;
import ro.GetMyTaskDetailRes;

import evratix.um.app.UniversalImageLoader;

public class TaskAttach extends FrameLayout{
	private LinearLayout attachLookBody;
	private Activity activity;
	/**
	 * Delay in milliseconds between a setValue call and the building of the attachment views.
	 */
	private static final int delayMillis = 1000;
	public TaskAttach(Context context) {
		super(context);
		activity = (Activity)context;
		View view = LayoutInflater.from(context).inflate(R.layout.task_attach, null);
		initUI(view);
		addView(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);		
	}
	private void initUI(View view){		
		attachLookBody = (LinearLayout) view.findViewById(R.id.attachLookBody);
	}
	public void setValue(GetMyTaskDetailRes taskDetail){
		this.taskDetail = taskDetail;
		Message msg = new Message();
		// The views are built when the delayed message arrives, one second later, and not at all
		// if the activity is finishing by then.
		mHandler.sendMessageDelayed(msg, delayMillis);
	}
	public void setValue(AttachInfoCollection attchs){
		this.attchs = attchs;
		Message msg = new Message();
		mHandler.sendMessageDelayed(msg, delayMillis);
	}
	@Override
	public void removeAllViews(){
		attachLookBody.removeAllViews();
	}
	/**
	 * Created without a Looper argument, so its messages are handled on the thread that constructs
	 * this view.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!activity.isFinishing()){
				onCreateData();
			}
		}};
	private GetMyTaskDetailRes taskDetail;
	private AttachInfoCollection attchs;
	private void onCreateData(){
		// An explicitly set collection wins over the task detail's attachments; with neither, or
		// with an empty collection, nothing is added.
		if(attchs == null && taskDetail!=null)
			attchs = taskDetail.attchs;
		if(attchs==null || attchs.size()<=0)return;
			final int size = attchs.size();
			for(int i=0;i<size;i++){
				AttachInfo attachInfo = attchs.get(i);
				AttachLookItemView child = new AttachLookItemView(activity);
				child.setAttachInfo(attachInfo);
				child.setBackgroundResource(R.drawable.bg_list_item_nodefault);
				child.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						hookupItemClick(v);
					}});
				onCreateChild(child, i);
				UniversalImageLoader.displayImage(child.getFileUri(), child.getImageView(),false,true);
			}
	}
	private void onCreateChild(AttachLookItemView child,int size){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		attachLookBody.addView(child,params);
	}
	private void hookupItemClick(View v){
		AttachLookItemView child = (AttachLookItemView)v;
		// Only an image already in the loader's cache opens; a tap before that file is cached does
		// nothing.
		File imageFile = UniversalImageLoader.getCacheFile(child.getFileUri());
		if(imageFile!=null){
			String path=imageFile.getAbsolutePath();
			AttachUtils.showImage(activity, path);
		}
	}
}
