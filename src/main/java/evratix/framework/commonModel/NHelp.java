/*
 * Static helpers: big-endian conversion between int and bytes, the first non-loopback local
 * address, sleeps that swallow interruption, shortcuts to GlobalTimer, elapsed seconds, binary
 * serialization through MemoryStream, and downloading a URL body. getLocalIpAddress,
 * getSerializable and getDeserialize report failure by returning null. getHttpBytes instead logs
 * and rethrows.
 */
package evratix.framework.commonModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;

import evratix.framework.io.MemoryStream;
import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.ObjectBinaryInput;
import evratix.framework.runtime.serialization.ObjectBinaryOutput;

public class NHelp
{		
    //byte转换   
    public static int bytes2Integer(byte[] byteVal){
        int result = 0;
        for(int i=0;i<byteVal.length;i++){
            // Shifting sign-extends each byte, so the mask keeps only that byte's eight bits. For
            // example, {0x00, 0x00, 0x01, (byte) 0xFF} gives 0x100 | 0xFF = 511. Shorter arrays
            // fill from the high end, so {0x01} gives 0x01000000.
            int tmpVal = byteVal[i]<<(((3-i)*8));
            
            switch (i) 
            {
            	case 0:
            		tmpVal = tmpVal & 0xFF000000;
            		break;
            	case 1:
            		tmpVal = tmpVal & 0xff0000;
            		break;
            	case 2:
            		tmpVal = tmpVal & 0xff00;
            		break;
            	case 3:
            		tmpVal = tmpVal & 0xff;
            		break;
			}
            
            result = result | tmpVal;
       }
       return result;
    }  
	
   /**
    * Big-endian inverse of bytes2Integer. Each byte cast keeps the low eight bits of its shifted
    * part, so 511 becomes {0, 0, 1, -1}.
    */
   public static byte[] integer2Bytes(int intValue){
       byte[] result =  {
    		   (byte)((intValue&0xff000000)>>24), 
    		   (byte)((intValue&0xff0000)>>16),
    		   (byte)((intValue&0xff00)>>8),
    		   (byte)((intValue&0xff))
    		   };       
       return result;
   }		
	   
	 /**
	  * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6. It
	  * returns null when there is none or when enumeration throws SocketException.
	  */
	 public static final InetAddress getLocalIpAddress() {
	        try {
	            for (Enumeration<NetworkInterface> en = NetworkInterface
	                    .getNetworkInterfaces(); en.hasMoreElements();) {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf
	                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress()) {
	                        return inetAddress;
	                    }
	                }
	            }
	        } catch (SocketException ex) {	        	
	            ex.printStackTrace();
	        }
	        return null;
	    }
	
	 /**
	  * Both overloads catch InterruptedException, which clears the interrupted status, so the
	  * caller never sees the interruption. This overload sleeps 20 ms.
	  */
	 public static final void threadSleep(){
		 try {
			Thread.sleep(20);
		} catch (InterruptedException e) { }
	 }
	 
	 public static final void threadSleep(long time){
		 try {
			Thread.sleep(time);
		} catch (InterruptedException e) { }
	 }
	 
	 public static final void setTimerSchedule(GlobalTimer.ThreadTaskRunnable task, long delay){	
		 GlobalTimer.value.setTimerSchedule(task, delay);
	 }
	 
	 public static final void setTimerSchedule(GlobalTimer.ThreadTaskRunnable task, long delay, long period){		 
		 GlobalTimer.value.setTimerSchedule(task, delay, period);
	 }
	
	 /**
	  * Whole seconds since the epoch-millisecond time forTime, truncated toward zero: 2500 ms ago
	  * gives 2, and a future time gives a negative value.
	  */
	 public static final long getNowTimeDifferSec(long forTime){		 		
		 Date dateNow = new Date();
		  
		 return (dateNow.getTime() - forTime)/1000;
	 }
	 
	 /**
	  * Returns null if writing fails. The writer is closed when it was created; otherwise the bare
	  * stream is closed.
	  */
	 public static final byte[] getSerializable(IBinarySerializable val) {   
		 byte[] res = null;
		 
		 MemoryStream ms = null;
		 ObjectBinaryOutput binOut = null;
		 
		 try
		 {
			 ms = new MemoryStream();
			 binOut = new ObjectBinaryOutput(ms);
			 binOut.writeObject(val);
			 res = ms.toByteArray();
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
		 finally{
			 if (binOut != null) {
				 binOut.close();
			 }
			 else if(ms != null){
				 ms.close();
			 }
		 }
		 
		return res;
	 }
	 
	 /**
	  * Returns null on any failure, including null data, because data.length throws inside the
	  * try.
	  */
	 public static final Object getDeserialize(byte[] data) {
		 Object res = null; 
		 		 
		 MemoryStream ms = null;
		 ObjectBinaryInput binIn = null;
		 
		 try
		 {	 
			 ms = new MemoryStream(data, 0, data.length);		 
			 binIn = new ObjectBinaryInput(ms);	
			 res = binIn.readObject();
		 }
		 catch(Exception ex)				
		 {	
			 ex.printStackTrace();
		 }
		 finally{
			 if (binIn != null) {                                	
				 binIn.close();
			 }
			 else if(ms != null){
				 ms.close();
			 }
		 }		
		
		 return res;
	 }
	 
	public static final byte[] getHttpBytes(String httpUrl) throws Exception {
		MemoryStream ms = null;
		try {
			ms = new MemoryStream();
		} catch (Exception ex) {
			Log.value.write(ex);
			throw ex;
		}

		InputStream inStream = null;
		try {
			URL url = new URL(httpUrl);
			HttpURLConnection cn = (HttpURLConnection) url.openConnection();
			cn.setDoInput(true);
			cn.connect();

			inStream = cn.getInputStream();

			int readLength = 0;
			byte[] buf = new byte[1024 * 8];
			// Reads 8 KB chunks until read returns -1 at the end of the stream.
			do {
				readLength = inStream.read(buf, 0, buf.length);

				if (readLength > 0) {
					ms.write(buf, 0, readLength);
				}
			} while (readLength > 0);

			// The byte array is taken before the finally block closes both streams.
			return ms.toByteArray();
		} catch (Exception ex) {
			Log.value.write(ex);
			throw ex;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					Log.value.write(e);
				}
			}

			if (ms != null) {
				ms.close();
			}			
		}
	}
}
