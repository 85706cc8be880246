/*
 * Wraps the Android LocationManager as an IGPSDevice that listens to the "gps" provider and keeps
 * incoming fixes for polling. open registers locationListener, and each fix is converted to a
 * GPSPointInfo, passed with parameter.region through GPS.getCurrentGpsPosition to GPS.gpsNotity,
 * and appended to both locationList and lastLocationList. getCurrentGpsPosition and
 * getLastKnownLocation each take the newest entry of their own list, clear that list and return a
 * converted copy, under the static lockValue shared with the listener. close unregisters and drops
 * the manager, so reads only return points between open and close. reset chains close, a
 * two-second sleep and open.
 */
package evratix.android.gps;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import evratix.android.core.MsgBox;

/**
 * 手机设备内置GPS
 *
 */
public class GPSInner implements IGPSDevice {
	
	/**
	 * Static, so one lock is shared by every GPSInner instance; it keeps the listener's appends
	 * from interleaving with a reader's take-and-clear of the two lists.
	 */
	private static final Object lockValue = new Object();
	private GPSParameter parameter;
	
	 private LocationManager locationManager;
	 private LocationListener collectLocationListener;
	 private String provider = null;
	 private boolean opended = false;
	 /**
	  * Set by onProviderEnabled and cleared by onProviderDisabled; it stays false until the first
	  * enabled callback arrives.
	  */
	 boolean isEnabled = false;
	 /**
	  * Set by open and cleared by close; reset does nothing unless it is true, so only a device
	  * opened and not closed since gets restarted.
	  */
	 private boolean incepted = false;
	 /**
	  * Holds fixes for getCurrentGpsPosition, which takes the newest one and clears the list.
	  */
	 private LocationList locationList = new LocationList(); 
	 /**
	  * Receives the same fixes as locationList but is drained separately by getLastKnownLocation,
	  * so one reader does not consume the other's point.
	  */
	 private LocationList lastLocationList = new LocationList();
	 
	 /**
	  * Built without a Looper argument, so it posts to the Looper of the thread constructing this
	  * object; each message's obj must be non-null because toString is called on it, and the text
	  * is shown as a short toast with parameter.context.
	  */
	 Handler showHandler=new Handler(){   
		 public void handleMessage(Message msg) {  // handle message   
			 String value =msg.obj.toString();
			 MsgBox.makeTextSHORT(parameter.context, value);
		 };    
	 };  
	 
	public GPSInner(GPSParameter para){
		parameter = para;
	}
	
	@Override
	public void reset() {
		// Both guards return early when the device was never opened or was already closed, since
		// close nulls locationManager and clears incepted.
		if(locationManager == null) return;
		if(!incepted) return;
		// close unregisters the listener and drops the manager, and open fetches a fresh
		// LocationManager and registers again, with a two-second pause between them.
		close();
		sleep();
		open();
	}

	/**
	 * Blocks the calling thread for 2000 ms; an interrupt is printed and swallowed, so reset still
	 * goes on to open.
	 */
	private void sleep(){
		try {
			Thread.sleep(2000);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	 
	/**
	 * 打开GPS
	 */
	public boolean open() {
		// Without a context no LocationManager can be fetched, so opended keeps its current value,
		// false on first use.
		if(parameter == null || parameter.context == null)
			return opended;
		Criteria criteria = new Criteria();
		// 查询精度：高
		criteria.setAccuracy(Criteria.ACCURACY_FINE); 
		criteria.setAltitudeRequired(true); 
		criteria.setBearingRequired(true); 
		criteria.setSpeedRequired(true);
		// 是否允许付费：否
		criteria.setCostAllowed(false);
		// 电量要求：低
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		
		//获取GPS信息 
		locationManager = (LocationManager)parameter.context.getSystemService(Context.LOCATION_SERVICE);
		// getSystemService can return null; the device then stays unopened.
		if(locationManager == null) return opended;
		// Only enabled providers are considered (second argument true), but provider ends as
		// "gps", or the returned spelling if it already equals gps ignoring case, whether
		// getBestProvider returns "network", another name or null.
		provider = locationManager.getBestProvider(criteria,true);

		//始终使用GPS提供者
		if(provider != null) {
			if(!provider.equalsIgnoreCase("gps")) provider = "gps";
		}
		else {
			provider = "gps";
		}
		
		if(provider != null) {
			// Zero minTime and minDistance ask for every update the provider produces; if the call
			// throws, for example a SecurityException without location permission, opended and
			// incepted keep their old values.
			locationManager.requestLocationUpdates(provider, 0/*minTime*/, 0/*minDistance*/, locationListener);
			opended = true;
			incepted = true;
		}
		return opended;
	}
	
	/**
	 * 关闭连接
	 */
	public boolean close() {
		// Never opened or already closed: there is nothing to unregister.
		if(locationManager == null) return true;
		opended = false;
		incepted = false;
		// collectLocationListener is also removed when it has been set.
		locationManager.removeUpdates(locationListener);
		if(collectLocationListener != null)
			locationManager.removeUpdates(collectLocationListener);
		// With the manager nulled, reset, getGpsSatellite and both readers return early until open
		// runs again.
		locationManager = null;
		return true;
	}
	
	@Override
	public GPSPointInfo getLastKnownLocation() {
		// Returns null when closed, when no fix has arrived since the previous call, or when the
		// newest fix fails the coordinate check.
		synchronized (lockValue) {
			if(locationManager == null || 
					provider == null || lastLocationList.size() <= 0 || opended == false)
				return null;
			Location location = lastLocationList.getLocation();
			// Clearing after the take means a second call with no new fix returns null instead of
			// repeating the same point.
			lastLocationList.clear();
			// Only strictly positive latitude and longitude pass: (10.0, 20.0) is returned, while
			// (0.0, 0.0) or any negative coordinate gives null.
			if(location == null || location.getLatitude() <= 0.0 || location.getLongitude() <= 0.0)
				return null;
			GPSPointInfo gpsloc = new GPSPointInfo();
			// curTime records when the point was read; time is the fix time reported by Location.
			gpsloc.curTime = Calendar.getInstance().getTime().getTime();
			gpsloc.time = location.getTime();
			gpsloc.latitude = location.getLatitude();
			gpsloc.longitude = location.getLongitude();
			gpsloc.altitude = location.getAltitude();
			gpsloc.speed = location.getSpeed();
			gpsloc.bearing = location.getBearing();
			gpsloc.accuracy = location.getAccuracy();
			return gpsloc;
		}
	}

	/**
	 * 获取定位点
	 * @return
	 */
	public GPSPointInfo getCurrentGpsPosition() {
		// Same take-newest-and-clear steps as getLastKnownLocation but on locationList, so each
		// reader gets the newest fix independently of the other.
		synchronized (lockValue) {
			if(locationManager == null || 
					provider == null || locationList.size() <= 0 || opended == false)
				return null;
			Location location = locationList.getLocation();
			locationList.clear();
			if(location == null || location.getLatitude() <= 0.0 || location.getLongitude() <= 0.0)
				return null;
			GPSPointInfo gpsloc = new GPSPointInfo();
			gpsloc.curTime = Calendar.getInstance().getTime().getTime();
			gpsloc.time = location.getTime();
			gpsloc.latitude = location.getLatitude();
			gpsloc.longitude = location.getLongitude();
			gpsloc.altitude = location.getAltitude();
			gpsloc.speed = location.getSpeed();
			gpsloc.bearing = location.getBearing();
			gpsloc.accuracy = location.getAccuracy();
			return gpsloc;
		}
	}
	
	/**
	 * 获取GPS卫星数量
	 */
	 public int getGpsSatellite() {
		// Counts the entries of a GpsStatus snapshot; returns 0 while the device is closed.
		int count = 0;
		if(locationManager != null && opended == true) {
			GpsStatus gpsStatus = locationManager.getGpsStatus(null);
			Iterator<GpsSatellite> iter = gpsStatus.getSatellites().iterator();
			while (iter.hasNext()) {
				// State is rechecked on each step, so a close from another thread ends the count
				// early.
				if(locationManager == null || opended == false)
					break;
				count++;
				iter.next();
			}
		}
		return count;
	}
	 
   /**
    * 位置监听
    */
   public LocationListener locationListener = new LocationListener() {
       //位置发生改变后调用
       public void onLocationChanged(Location location) {
    	   // Holds lockValue so appends never interleave with a reader's take-and-clear.
    	   synchronized (lockValue) {
    		   if (location != null) {
    			   GPSPointInfo gpsloc = new GPSPointInfo();
    			   gpsloc.curTime = Calendar.getInstance().getTime().getTime();
    			   gpsloc.time = location.getTime();
    			   gpsloc.latitude = location.getLatitude();
    			   gpsloc.longitude = location.getLongitude();
    			   gpsloc.altitude = location.getAltitude();
    			   gpsloc.speed = location.getSpeed();
    			   gpsloc.bearing = location.getBearing();
    			   gpsloc.accuracy = location.getAccuracy();
    			   
    			   // The converted point and the configured region go to
    			   // GPS.getCurrentGpsPosition, and its result is handed to GPS.gpsNotity before
    			   // the fix is stored.
    			   GPSPointInfo tmpPoint = GPS.getCurrentGpsPosition(gpsloc, parameter.region);
    			   GPS.gpsNotity(tmpPoint);
				
    			   // The same Location object goes into both lists, so each reader can take it on
    			   // its own.
    			   locationList.add(location);
    			   //每次定位都计入
    			   lastLocationList.add(location);
    		   }
    	   }
       }
  
       //GPS状态发生改变时调用
       public void onStatusChanged(String provider, int status, Bundle extras) {
           // No status value triggers any action; only the provider enable and disable callbacks
           // change state.
           switch (status) {
           //卫星可接收
           case LocationProvider.AVAILABLE:
               break;
           //卫星搜索结束
           case LocationProvider.OUT_OF_SERVICE:
               break;
           //卫星搜索中
           case LocationProvider.TEMPORARILY_UNAVAILABLE:
           }
       }
  
       //GPS开启时调用
       public void onProviderEnabled(String provider) {
    	   isEnabled = true;
       }
  
       //GPS禁用时调用
       public void onProviderDisabled(String provider) {
    	   isEnabled = false;
       }
   };
       
	/**
	 * Refilled from each satellite-status snapshot by updateGpsStatus.
	 */
	private List<GpsSatellite> numSatelliteList = new ArrayList<GpsSatellite>(); // 卫星信号  
	// 状态监听  
	GpsStatus.Listener statusListener = new GpsStatus.Listener() {  
	    // Skipped once close has set locationManager to null.
	    public void onGpsStatusChanged(int event) {  
	        // 获取当前状态  
	        if (locationManager != null) {  
	            GpsStatus gpsStatus = locationManager.getGpsStatus(null);  
	            updateGpsStatus(event, gpsStatus);
	        }  
	    }  
	  };
	  
	  /**
	   * Builds a count message and refills numSatelliteList; for a non-null status with an event
	   * other than GPS_EVENT_SATELLITE_STATUS it returns an empty string and leaves the list
	   * empty.
	   */
	  private String updateGpsStatus(int event, GpsStatus status) {
		  numSatelliteList.clear();
          StringBuilder sb2 = new StringBuilder("");
			if (status == null) {  
			    sb2.append("搜索到卫星个数：0");  
			} else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {  
			    int maxSatellites = status.getMaxSatellites();  
			    Iterator<GpsSatellite> it = status.getSatellites().iterator();  
			    numSatelliteList.clear();  
			    int count = 0;  
			    // The loop stops only after count exceeds maxSatellites, so at most maxSatellites
			    // + 1 satellites are kept: with maxSatellites 3 and 5 reported, 4 are added.
			    while (it.hasNext() && count <= maxSatellites) {  
			        GpsSatellite s = it.next();  
			        numSatelliteList.add(s);  
			        count++;  
			    }  
			
			    sb2.append("搜索到卫星个数：" + numSatelliteList.size());  
			}
		return sb2.toString();	    
	  }
	  
	  /**
	   * 索取卫星信号信息
	   */
	  GpsStatus.Listener listener = new GpsStatus.Listener()  
	  {
	      public void onGpsStatusChanged(int event)
	      {
	          // Counts the snapshot's satellites under the same bound as updateGpsStatus and
	          // prints the total to standard output; every other event is ignored.
	          switch(event){
	          case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
	 
	              GpsStatus gpsStatus = locationManager.getGpsStatus(null);
	              int maxSatellites = gpsStatus.getMaxSatellites();
	              Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
	 
	              int count = 0;
	              //获取卫星颗数的默认最大值
	              while (iters.hasNext() && count <= maxSatellites) {                
	                  GpsSatellite s = iters.next();        
	                  count++;
	              }
	              System.out.println("搜索到："+count+"颗卫星");
	              break;
	          default: break;
	          }
	      }
	  };
	  
	  /**
	   * 得到所有卫星的数据
	   */
	  void ste(){
		  // Uses locationManager directly, so it needs an open device; collects up to
		  // maxSatellites + 1 satellites and prints each one's fields to standard output.
		  GpsStatus gpsStatus = locationManager.getGpsStatus(null);
		  int maxSatellites = gpsStatus.getMaxSatellites();
			int time = gpsStatus.getTimeToFirstFix();
			Iterable<GpsSatellite> iterable = gpsStatus.getSatellites();
			Iterator<GpsSatellite> itrator = iterable.iterator();
			ArrayList<GpsSatellite>  satelliteList = new ArrayList<GpsSatellite>(); 

			int count = 0;
			while (itrator.hasNext() && count <= maxSatellites) {
				count++;
			    GpsSatellite satellite = itrator.next();
			    satelliteList.add(satellite);
			}
			System.out.println("总共搜索到" + count + "颗卫星");
			//遍历集合中的卫星数据，获取GPS的基本信息，下面只是部分
			for (int i = 0; i < satelliteList.size(); i++) {
			    System.out.println(satelliteList.get(i).getAzimuth()); //方位角
			    System.out.println(satelliteList.get(i).getElevation()); //卫星仰角
			    System.out.println(satelliteList.get(i).getPrn()); //卫星的伪随机号
			    System.out.println(satelliteList.get(i).getSnr());   //信噪比
			    System.out.println(satelliteList.get(i).hasAlmanac());  //是否具有年历表
			    System.out.println(satelliteList.get(i).hasEphemeris()); //是否具有星历表
			    System.out.println(satelliteList.get(i).hasAlmanac()); //是否具有年历表
			    System.out.println(satelliteList.get(i).usedInFix());  //是否用于近期的 GPS 修正计算
			    System.out.println(satelliteList.get(i).hasEphemeris()); //是否具有星历表
			}	  
	  }

	@Override
	public boolean isEnabled() {
		return isEnabled;
	}
}
