/*
 * Settings handed to a device constructor; the devices use context to reach the LocationManager
 * and pass region with each fix to GPS.getCurrentGpsPosition.
 */
package evratix.android.gps;

import android.content.Context;

public class GPSParameter {
	public GPSParameter(){
		
	}
	
	public GPSParameter(Context ctex){
		context = ctex;
	}
	
	public int gpsType = GPSType.GPS_Inner;
	public Context context ;
	public RegionEnum region = RegionEnum.ShenZhen;
	public long minTime = 2000;
	public float minDistance = 0.0f;
	
	public int differMin = 2;//循环时间和循环定位点的时间误差范围
	public int differSeconds = 3;//定位点之间的时间误差范围
	
	public boolean isCheckGPS = false;
}
