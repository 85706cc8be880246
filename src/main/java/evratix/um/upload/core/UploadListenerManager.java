/*
 * Keeps a static list of status listeners and delivers each uploader's status to all of them
 * through a Handler. This lets the timer thread report status while the listeners run on the
 * handler's thread.
 */
package evratix.um.upload.core;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class UploadListenerManager {
	private static ArrayList<UploadStatusListener> items = new ArrayList<UploadStatusListener>();
	public static void add(UploadStatusListener item){
		if (item != null)
			  items.add(item);
	}
	public static void remove(UploadStatusListener item){
		if(item!=null)
		  items.remove(item);
	}
	
	/**
	 * Created at class load, so it binds to the Looper of the loading thread, which therefore must
	 * have one.
	 */
	private static Handler handler = new Handler() 
	{

		@Override
		public void handleMessage(Message msg) 
		{ 
		  IUploader item=(IUploader)msg.obj;
		  for (UploadStatusListener i : items){
			  i.notifyUploadStatus(item);
		  }		  
		}
    };
	public static void notifyUploadStatus(IUploader item){
	   Message msg=new Message();
	   msg.obj=item;
	   handler.sendMessage(msg);
	}	
}
