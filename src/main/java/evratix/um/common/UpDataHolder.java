/*
 * Runs a data-cache update in the background while animating a progress bar on a grid item. start
 * launches two threads. One cycles a progress value until isCancel is set. The other runs the
 * update, raises and saves the data version, and then sets isCancel. Both threads reach the UI
 * only through showHandler messages: 0 is an error, 1 shows the bar, 2 sets progress and 3 means
 * done.
 */
package evratix.um.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import attach.view.GridItem;

import evratix.android.core.MsgBox;
import evratix.um.app.ThreadUtils;
import evratix.um.cache.DataCache;
import evratix.um.common.setting.Settings;

public class UpDataHolder 
{
    private GridItem upItem;
	private Context mContext;
	private static final int maxValue=100;
	private static final int block=5;
	
	private boolean isRun=false;
	private boolean isCancel=false;
	private int curProgress=0;
	
	public UpDataHolder(Context context,GridItem upItem)
	{
        mContext=context;
        this.upItem=upItem;
	}
	
	public void start()
	{
		// A second call while an update is running does nothing.
		if(!isRun)
		{
			isRun=true;
			isCancel=false;
			curProgress=0;
			showMsg(null, 1);
			ThreadUtils.start(new Runnable(){
				@Override
				public void run() {	
					upProgress();
				}
			});
			
			ThreadUtils.start(new Runnable(){
				@Override
				public void run() {	
					isRun=true;
					upData();
					isRun=false;
				}
			});	
		}
	}
	
	private  void upProgress()
	{
		while(!isCancel)
		{
            curProgress+=block;
            // The animated value runs 5, 10, … 100; the next step, 105, is over maxValue and
            // restarts it at 5.
            if(curProgress> maxValue) curProgress=block;
            showMsg(curProgress, 2);
            ThreadUtils.sleep(50);
		}
	}
	
	private void upData()
	{
		try
		{
			DataCache.Update();
			// Ends the animation loop before the completion message is posted.
			isCancel=true;
			showMsg("数据同步完成", 3);
			// The data version rises only after DataCache.Update returns without throwing.
			Settings.getInstance().dataVersion++;
			Settings.writeData();
		}
		catch(Exception ex)
		{
			String txt=String.format("数据同步异常：%s", ex.getMessage());
			showMsg(txt, 0);
		}
		finally
		{
			// Makes sure the animation thread stops on failure as well.
			isCancel=true;
		}
	}
	
	private void showMsg(Object obj,int what)
	{	
		Message msg=new Message();
		msg.what=what;
		msg.obj=obj;
		showHandler.sendMessage(msg);
	}
	 
	/**
	 * A Handler built without a Looper binds to the looper of the thread that creates the holder,
	 * so messages run there.
	 */
	private  Handler showHandler=new Handler()
	{
	    @Override
		public void handleMessage(Message msg)
		{   
			super.handleMessage(msg);
	        switch(msg.what)
	        {
	            case 0: case 3:
                   MsgBox.makeTextSHORT(mContext, msg.obj.toString());
                   if(msg.what==3)
                   {
                	   // Fills the bar to 100 and then resets it.
                	   upItem.setProgress(maxValue);
                	   upItem.resetProgress();
                   }
                   else
                   {
                       upItem.resetProgress();
                   }
                   break;
	           case 1:
	               upItem.showBar();
	               break;

		       case 2:
                   int progress=Integer.parseInt(msg.obj.toString());
                   upItem.setProgress(progress);
		           break;
	        }
		}
	};

}
