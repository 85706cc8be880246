/*
 * Wraps the Baidu location SDK as a GpsBase provider. setOption builds the client and must run
 * before start, which registers the shared listener and begins periodic fixes; stop undoes both.
 * Each fix the SDK delivers goes through getGpsValue into a GpsPointInfo that is passed to
 * GPS.gpsNotity. getLastKnown and getCurrently instead poll the client's last location, accept
 * only a GPS fix or a fix with an address, and start the client when it is not running.
 */
package evratix.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.SimpleDateFormat;
import java.util.Date;

import evratix.android.framework.utils.TextUtils;
import evratix.android.gps.GPS;
import evratix.android.gps.GPSPointInfo;
import evratix.android.gps.RegionEnum;

public class GpsBaidu extends GpsBase {    
    
	/**
	 * Shared by every instance; getTime depends on this pattern matching the SDK's time text.
	 */
	private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	
    /**
     * Null until setOption runs; isStarted treats null as not started.
     */
    LocationClient mLocationClient = null;
    
     /**
      * Each call creates a new client and drops the reference to any earlier one; the region
      * argument is not read here.
      */
     @Override
    public void setOption(Context context, RegionEnum region)
    {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();//定位参数设置
        option.setOpenGps(true);//打开GPS
        option.setCoorType("gcj02");//返回坐标值类型（坐标系）
        option.disableCache(true);//禁止启用缓存定位
        option.setServiceName("GpsBD");//service名称
        option.setPoiExtraInfo(false);//附加信息(false-无，true-有)
        option.setAddrType("all");//附加地址描述信息        
        option.setScanSpan(1000);//定位间隔1000ms
        option.setTimeOut(500);//超时500ms
        option.setPriority(1);//GPS优先
        mLocationClient.setLocOption(option);        
    }
    
    /**
     * Returns a value only while the client runs and its last location is a GPS fix or has a
     * non-empty address. If the client is stopped it is started, but this call still returns null,
     * so callers poll again.
     */
    @Override
    public GpsValue getLastKnown()
    {
        boolean isStarted = isStarted();
        if (isStarted)
        {
            BDLocation location = mLocationClient.getLastKnownLocation();
            if (location != null)
            {
                if (location.getLocType() == BDLocation.TypeGpsLocation)
                {
                    return (getGpsValue(location));
                }                
                else if (!TextUtils.isEmpty(location.getAddrStr()))
                {                    
                    return (getGpsValue(location));
                }
            }
        }
            else
            {
                start();
            }
     
        return (null);
    }
    
    @Override
    public GpsValue getLastKnown(boolean isTry)
    {
        return null;
    }
    
    /**
     * Like getLastKnown, but a GPS fix needs at least three satellites. Example: a GPS fix with 2
     * satellites and an address returns null, because the address branch is tried only for non-GPS
     * fixes.
     */
    @Override
    public GpsValue getCurrently()
    {
        boolean isStarted = isStarted();
        if (isStarted)
        {
            BDLocation location = mLocationClient.getLastKnownLocation();
            if (location != null)
            {
                if (location.getLocType() == BDLocation.TypeGpsLocation)
                {
                    if (location.getSatelliteNumber() >= 3)
                    {                        
                        return (getGpsValue(location));  
                    }
                }
                else if (!TextUtils.isEmpty(location.getAddrStr()))
                {                    
                    return (getGpsValue(location));   
                }
            }
        }
            else
            {
                start();
            }
      return null;
    }
    
    /**
     * Uses mLocationClient directly, so setOption must come first; the isStarted guard keeps the
     * listener from being registered twice.
     */
    @Override
    public void start()
    {
        boolean isStarted = isStarted();
        if (!isStarted)
        {
        	mLocationClient.registerLocationListener(bdLocationListener);
        	mLocationClient.start();
        }
    }
    
    @Override
    public void stop()
    {
        boolean isStarted = isStarted();
        if (isStarted)
        {
        	mLocationClient.unRegisterLocationListener(bdLocationListener);
        	mLocationClient.stop();
        }
    }
    
    boolean isStarted()
    {
        if (mLocationClient != null
                && mLocationClient.isStarted())
        {
            return (true);
        }        
        return (false);
    }

    @Override
    public boolean isProviderEnabled()
    {   
        return(false);
    }
    
    /**
     * Returns null for null input. absX and absY are not filled here; lonLanToXY does that.
     */
    GpsValue getGpsValue(BDLocation location)
    {        
        GpsValue gpsValue = null; 
        if (location != null)
        {  
            gpsValue = new GpsValue();
            
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // When EvilTransform.isTrans is set, the offset the transform would add is subtracted
            // instead. If it would move longitude 120.000 to 120.005, the stored longitude is
            // 119.995; latitude works the same way.
            if (EvilTransform.isTrans)
            {
                EvilTransform.EvilValue evilValue = EvilTransform.transform(latitude,longitude);
                
                double offLongitude = evilValue.mgLon - longitude;
                double offLatitude = evilValue.mgLat - latitude;
                
                gpsValue.setLongitude(longitude - offLongitude);
                gpsValue.setLatitude(latitude - offLatitude);
            }
            else
            {
                gpsValue.setLongitude(longitude);
                gpsValue.setLatitude(latitude);
            }
            
            gpsValue.setSpeed(location.getSpeed());
            
            // Other fix types leave connectCount at 0.
            if(location.getLocType() == BDLocation.TypeGpsLocation)
            {
                gpsValue.setConnectCount(location.getSatelliteNumber());    
            }
            
            gpsValue.setAccuracy(location.getRadius());
            // An unparsable time gives 0, so gpsDate becomes the epoch. collectDate is always the
            // device's current time.
            gpsValue.setTime(getTime(location.getTime()));
            
            Date date = new Date(gpsValue.getTime());
            gpsValue.setGpsDate(date);
            
            date = new Date();
            gpsValue.setCollectDate(date);
            
            gpsValue.setAddrStr(location.getAddrStr());
            
        }
        
        return gpsValue;
    }
    
   /**
    * Fixes are dropped while GPS.ongpsNotityListener is null. Only the fields getGpsValue fills
    * carry data: the find count, bearing and altitude keep their defaults, and absX and absY stay
    * 0.
    */
   BDLocationListener bdLocationListener = new BDLocationListener()
   {
       @Override
       public void onReceiveLocation(BDLocation location)
       {
           if (location != null && GPS.ongpsNotityListener != null)
           {
               GpsValue gps = getGpsValue(location);
               GPSPointInfo gpsPointInfo = new GPSPointInfo();
               gpsPointInfo.absX = gps.getAbsX();
               gpsPointInfo.absY = gps.getAbsY();
               gpsPointInfo.longitude = gps.getLongitude();
               gpsPointInfo.latitude = gps.getLatitude();
               gpsPointInfo.speed = gps.getSpeed();
               gpsPointInfo.sateLinkCount = gps.getConnectCount();
               gpsPointInfo.sateVisibleCount = gps.getFindCount();            
               gpsPointInfo.time = gps.getTime();
               gpsPointInfo.bearing = gps.getBearing();
               gpsPointInfo.altitude = gps.getAltitude();          
               GPS.gpsNotity(gpsPointInfo);
           }
       }
       
       public void onReceivePoi(BDLocation poiLocation)
       {
       }
   };
   
   /**
    * Returns epoch milliseconds, or 0 when parsing fails or time is null; the exception is only
    * printed.
    */
   long getTime(String time)
   {
       long timeStamp = 0;
       
       try 
       {
           Date date = sdf.parse(time);
           timeStamp = date.getTime();
       } 
       catch (Exception e) 
       {
           e.printStackTrace();
       }

      return (timeStamp);
   }
}
