/*
 * Starts the system camera or recorder for the pending HardwareValue, then finalises the captured
 * file. onCreate uses HardwareHolder.isStarted to tell a fresh launch, which sets the flag and
 * fires the capture intent, from a later creation, which goes straight to finalising.
 * onActivityResult locates non-image media, and renameTo moves the file, notifies the holder's
 * listener and finishes. A cancelled capture finishes without notifying.
 */
package evratix.android.framework.hardware;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * 界面硬件调用 公共类
 */
 public class UIHardware extends Activity {

	private HardwareValue hardwareValue;
	
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         if (!HardwareHolder.value.isStarted) {
        	HardwareHolder.value.isStarted=true;
			hardwareValue = HardwareHolder.value.hardwareValue;
            start();
		} else {
			hardwareValue = HardwareHolder.value.hardwareValue;
            renameTo();
		}
     }
     
     /**
      * 启动
      */
     private void start() {
 		Intent intent=new Intent();
 		String action="";
 		switch (hardwareValue.hardwareType) {
 			case image:
 				action=MediaStore.ACTION_IMAGE_CAPTURE;
 				// The camera writes straight into the prepared temp file. Audio and video report
 				// their location in the result Intent instead.
 				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(hardwareValue.fileTemp));
 				break;
 			case audio:
 				action=MediaStore.Audio.Media.RECORD_SOUND_ACTION;
 				break;
 			case video:
 				action=MediaStore.ACTION_VIDEO_CAPTURE;
 				break;
 		}
 		intent.setAction(action);
 		if (this.hardwareValue.hardwareType==HardwareType.video) {
 			//视频质量参数 0 质量低 1高质量
 			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
 		}
 		
 		// onActivityResult does not check this request code.
 		startActivityForResult(intent, 0);
     }

     protected void onActivityResult(int requestCode, int resultCode,
             Intent data) {
    	 super.onActivityResult(requestCode, resultCode, data);
    	 if (resultCode==RESULT_OK) {
    		 File file=null;
    		 if (this.hardwareValue.hardwareType!=HardwareType.image) {
    			 if (data!=null) {
    				if (data.getData()!=null) {
    					ContentResolver resolver=this.getContentResolver();
    					// A content Uri is resolved to a file path through the DATA column, which
    					// is the same _data column for audio and video.
    					Cursor cursor= resolver.query(data.getData(), null, null, null, null);
    	    			if (cursor!=null && cursor.moveToNext()) {
    						String path=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
    						file=new File(path);
    					}else {
    						String path=data.getData().toString();
    						path=path.replace("file://", "");
    						file=new File(path);
    					}
    					if (cursor!=null) {
    						cursor.close();
    					}
					}
				}
			}
    		
			// Images need no located file because the camera wrote to fileTemp. Other media
			// continue only when the resolved file exists; otherwise the activity closes without
			// calling the listener.
			if ((this.hardwareValue.hardwareType==HardwareType.image) 
				|| (file!=null && file.exists())) {
		            	if (file!=null) {
							hardwareValue.fileTemp=file;
				 			renameTo();
						} else {
				            renameTo();
						}
			}else {
				UIHardware.this.finish();
			}
    	 } else {
			UIHardware.this.finish();
		}
     }
    
     private void renameTo() {
    	 if (hardwareValue!=null) {
			if (this.hardwareValue.hardwareType==HardwareType.image) {
				boolean del = true;
				File sdFile = HardwareHolder.value.getLastImageFromDCIMCamera();
				// When the camera left fileTemp empty, a recent DCIM photo would be moved there.
				// That lookup returns null, so this branch only clears del.
				if (!this.hardwareValue.fileTemp.exists()) {
					if (sdFile != null && sdFile.exists()) {
						sdFile.renameTo(this.hardwareValue.fileTemp);
						sleep(1000);
					}
					del = false;
				}
				// The listener runs only after the file has been copied into directory, so
				// resultFile is set when it is called.
				if (this.hardwareValue.fileTemp.exists()) {
					this.hardwareValue.renameTo();
					sleep(1000);
					HardwareHolder.value.onCompleted(this.hardwareValue);
					sleep(1000);
				}
				try {
					if (del && sdFile != null && sdFile.exists() && HardwareHolder.value.delsdFile) {
						sleep(1000);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				if (this.hardwareValue.fileTemp != null && this.hardwareValue.fileTemp.exists()) {
					this.hardwareValue.renameTo();
					sleep(1000);
					HardwareHolder.value.onCompleted(this.hardwareValue);
					sleep(1000);
				}
			}
		}
    	sleep(1000);
 		// The activity finishes whether or not the listener was called.
 		this.finish();
    	 
     }

 	// 空实现，不做实际等待
 	private void sleep(long time) {
 	}
      
 }
