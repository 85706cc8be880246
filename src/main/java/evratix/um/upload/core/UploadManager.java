/*
 * Runs queued uploaders one at a time on a GlobalTimer schedule, first after 5 s and then every 3
 * s, started when the class loads. Each tick takes the head of a bounded queue, marks it
 * uploading, posts a notification and runs it. A failed item is requeued with a failure count and
 * timestamp; a successful one is stored in the cache matching its subclass. A second notification
 * then shows the result. onCreate must supply the Context first, since showNotification does
 * nothing without it.
 */
package evratix.um.upload.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import evratix.framework.commonModel.GlobalTimer;
import evratix.um.cache.CaseBanliCacheManager;
import evratix.um.cache.EventCacheManager;
import evratix.um.cache.TaskCacheManager;

public class UploadManager {
	private static Context wThis;
	private static NotificationManager manager;
	 public static void onCreate(Context mContext) {
	   wThis=mContext;
	   manager= (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);	 
	  }

	 private static int notifyId=0; //0为不可用
     /**
      * Pre-increments, so the first id is 1 and 0 stays free to mean none is assigned. Every id is
      * also recorded for cancelAll.
      */
     public static int getNotifyId(){
       notifyId+=1;
       ids.add(notifyId);
       return notifyId;
      }
     
     private static ArrayList<Integer> ids=new ArrayList<Integer>(); 
     /**
      * Tag each id was last posted with, so cancelAll can match the notification.
      */
     private static HashMap<Integer,String> tags=new HashMap<Integer,String>();
     public static void cancelAll(){
    	 // Uses the tag last shown with each id, since cancel matches on both tag and id.
    	 for (int i : ids){
    		 manager.cancel(tags.get(i), i);
    	 }
     }  
     /**
      * Set when a tick takes an item and cleared only by a later tick that finds it set. So after
      * an item is processed, the next tick does nothing but clear the flag.
      */
     private static boolean isRuning=false; 
     /**
      * Holds at most 16 uploaders. add throws IllegalStateException when the queue is full,
      * including when a failed item is requeued.
      */
     private static Queue<IUploader> listRun = new ArrayBlockingQueue<IUploader>(16);
     
     static{
       // Scheduling here means the first use of UploadManager starts the timer.
       start();
     }  
     
     public static void add(IUploader item){
    	  listRun.add(item);
     }
     
     public static boolean hasValue(){
    	  return listRun.size()>0;
     }
     private static IUploader item;
   
     public static void start()
     {
    	 long delay = 5000;
    	 long period = 3000;
    	 
    	 GlobalTimer.value.setTimerSchedule(new GlobalTimer.ThreadTaskRunnable(){
    		    @Override
    				public void run(GlobalTimer.ThreadTask obj) {
    				    	
    				    	if(!isRuning&&UploadManager.hasValue()){
    				    		isRuning=true;
    				            item= listRun.poll();
    				            if(item!=null) 
    				            {
    				              // Keeps one id across retries, so the same notification is
    				              // updated rather than a new one added.
    				              if (item.notifyId==0){
    				            	  item.notifyId=getNotifyId();
    				              }
    				              item.uploadStatus=UploadStatusEnum.uploading;
    				              showNotification(item);
    				              // A failed item goes to the back of the queue. run clears
    				              // lastFaildDate only when it actually uploads, so the stamp
    				              // marks the first failure of a pause window. failedCount also
    				              // grows on paused runs, which return false too.
    				              if(!item.run())
    				              {
    				                  item.failedCount++;
    				                  if(item.lastFaildDate==0)
    				                     item.lastFaildDate=new Date().getTime();
    				                  UploadManager.add(item);
    				              }
    				              else
    				              {
    				            	  UploadManager.sleep();  
      				            	  // Only these three subclasses are written to a cache.
      				            	  if(item instanceof UploaderCase){
    				            	      EventCacheManager.insertEvent(item);    				            	      
      				            	  }
      				            	  else if(item instanceof UploaderTask){
      				            		  TaskCacheManager.insertEvent(item);
      				            	  }
      				            	  else if(item instanceof UploaderBanliCase){
      				            		   CaseBanliCacheManager.insertEvent(item);	  
      				            	  }
    				              }
    				              // Posts under the same tag and id, replacing the uploading
    				              // notice with the result text.
    				              showNotification(item);
    				            }
    				            else
    				            {
    				            	isRuning=false;
    				            }
    				    		
    				    	}
    				    	else
    				    	{
    				    		isRuning=false;
    				    	}
    				    	
    				}		
    	 
    	 }, delay, period);		
    	 
     }  
     
     
     ////////////////////////////////////////////////Notification/////////////////////////////////
     public static void showNotification(IUploader item) {
         if(wThis!=null&&manager!=null){
		   Intent intent = new Intent();
		   int icon=android.R.drawable.ic_menu_upload;
		   CharSequence tickerText=item.getShowTitle();
		   long when = System.currentTimeMillis();
		   Notification notification = new Notification(icon, tickerText, when);
		   CharSequence contentTitle = item.getShowTitle();
		   CharSequence contentText = item.getShowContent();
		   PendingIntent contentIntent = PendingIntent.getActivity(wThis, 0, intent, 0);
		   notification.setLatestEventInfo(wThis, contentTitle, contentText, contentIntent);
		   notification.flags = Notification.FLAG_AUTO_CANCEL;
		   // Recorded before notify so that cancelAll can pass the same tag.
		   tags.put(item.notifyId, item.getShowTag());
		   manager.notify(item.getShowTag(), item.notifyId, notification);
      }
      }
     ////////////////////////////////////////////////tool/////////////////////////////////
     public static void sleep(){
    	 try {
			Thread.sleep(100);
		} catch (Exception e) {
		   e.printStackTrace();
		}
     }
     
	
}
