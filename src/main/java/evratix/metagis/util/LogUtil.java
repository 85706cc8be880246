/*
 * Wraps Android logging under one tag, gated by the static DEBUG flag, and writes messages to
 * files on external storage. log2File and writeLogToSdcard ignore DEBUG and print any exception
 * instead of throwing.
 */
package evratix.metagis.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil
{
	private final static String TAG = "metagis";
	public static boolean DEBUG = true;
	
	public static void e(String msg,Throwable tr)
	{
		if(DEBUG)
			Log.e(TAG, msg, tr);
	}
	
	public static void i(String msg)
	{
		if(DEBUG)
			Log.i(TAG, msg);
	}
	
	public static void log2File(String msg)
	{
		try{
			File file = FileStorageUtil.getSDCardFileDir(FileStorageUtil.APP_DIR);
			File logFile = new File(file,"error_log.txt");
			
			if(!logFile.exists())
			{
				logFile.createNewFile();
			}
			
			// The writer is not in append mode, so the file keeps only the latest message.
			FileWriter writer = new FileWriter(logFile);
			writer.write(msg);
			writer.flush();
			writer.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void traceLog(String nMsg)
	{
		if(DEBUG)
			Log.e(TAG, nMsg);
	}
	
	public static void writeLogToSdcard(String nMsg)
	{
        // 获取sdcard的状态  
        String sDStateString = Environment.getExternalStorageState();  
          
        // 判断sdcard是否存在  
        if(!sDStateString.equals(Environment.MEDIA_MOUNTED))  
        {  
            Log.e(TAG, "SD card is not avaiable/writeable right now.");  
            return;  
        }  
  
        try  
        {
            File pathFile = new File("/sdcard/");
            File errorFile = new File("/sdcard/" + TAG + "_log.txt");
            if(!pathFile.exists())
            {
                pathFile.mkdir();
            }
              
            if(!errorFile.exists())
            {
            	errorFile.createNewFile();
            }
              
            // Opened in append mode, so each call adds one line ending in CRLF.
            final FileOutputStream fileOutputStream = new FileOutputStream(errorFile, true);
            // HH is a 24-hour clock, so 14:05 prints as 14:05. The time is
            // followed directly by the message with no separator.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeString = formatter.format(new Date(System.currentTimeMillis()));
            fileOutputStream.write((timeString + nMsg + "\r\n").getBytes());
            fileOutputStream.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}
}
