/*
 * Network-location counterpart of GPSInner: open registers locationListener on
 * LocationManager.NETWORK_PROVIDER, and each fix is notified through GPS.getCurrentGpsPosition and
 * GPS.gpsNotity with parameter.region, then appended to locationList. getCurrentGpsPosition takes
 * the newest stored fix and clears the list under the static lockValue that the listener also
 * holds. Last-known position, satellite count and enabled state are fixed answers: null, 0 and
 * false.
 */
package evratix.android.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Calendar;

/**
 * 网络定位
 *
 */
public class GPSNet implements IGPSDevice {
	
	/**
	 * Static, so it is shared by all GPSNet instances and is a different lock from GPSInner's.
	 */
	private static final Object lockValue = new Object();
	private GPSParameter parameter;
	
	 private LocationManager locationManager;
	 private String provider = null;
	 private boolean opended = false;
	 /**
	  * Set only by the listener when a fix arrives, not by open, so reset does nothing until at
	  * least one network fix has been received.
	  */
	 private boolean incepted = false;
	 private LocationList locationList = new LocationList(); 
	 
	public GPSNet(GPSParameter para){
		parameter = para;
	}
	
	@Override
	public void reset() {
		if(locationManager == null) return;
		if(!incepted) return;
		close();
		sleep();
		open();
	}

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
		// Returns opended unchanged when there is no context or no LocationManager.
		if(parameter == null || parameter.context == null)
			return opended;
		//获取GPS信息 
		locationManager = (LocationManager)parameter.context.getSystemService(Context.LOCATION_SERVICE);
		if(locationManager == null) return opended;
		//通过网络获取位置
		provider = LocationManager.NETWORK_PROVIDER;
		// Zero minTime and minDistance ask for every update; opended becomes true only after
		// registration returns without throwing.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0/*minTime*/, 0/*minDistance*/, locationListener);
		opended = true;
		return opended;
	}
	
	/**
	 * 关闭连接
	 */
	public boolean close() {
		// Unlike GPSInner, locationManager is kept here, so after closing the reader returns null
		// only because opended is false.
		if(locationManager == null) return true;
		opended = false;
		incepted = false;
		locationManager.removeUpdates(locationListener);
		return true;
	}
	
	@Override
	public GPSPointInfo getLastKnownLocation() {
		return null;
	}

	/**
	 * 获取定位点
	 * @return
	 */
	public GPSPointInfo getCurrentGpsPosition() {
		// Null when closed, when nothing arrived since the previous call, or when the newest fix
		// has a latitude or longitude at or below zero; any call that finds a fix also empties the
		// list.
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
		return 0;
	}
	 
   /**
    * 网络位置信息
    */
   public LocationListener locationListener = new LocationListener() {
       //位置发生改变后调用
       public void onLocationChanged(Location location) {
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
    			   
    			   GPSPointInfo tmpPoint = GPS.getCurrentGpsPosition(gpsloc, parameter.region);
    			   GPS.gpsNotity(tmpPoint);
				
    			   locationList.add(location);
    			   // Records that the provider has delivered a fix, which lets reset restart the
    			   // device.
    			   incepted = true;
                    
    		   }
    	   }
       }
  
       //状态发生改变时调用
       public void onStatusChanged(String provider, int status, Bundle extras) {
       }
  
       //网络定位开启时调用
       public void onProviderEnabled(String provider) {
       }
  
       //网络定位禁用时调用
       public void onProviderDisabled(String provider) {
       }
   };

	@Override
	public boolean isEnabled() {
		return false;
	}
}
