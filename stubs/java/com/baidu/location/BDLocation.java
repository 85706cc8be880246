package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import evratix.android.location.EvilTransform;

/**
 * Stand-in for the Baidu location SDK's fix (com.baidu.location), made from an Android
 * Location: a "gps" fix is a GPS fix with the satellite count from its extras, any other is a
 * network fix; "gcj02" coordinates are the WGS-84 ones offset as Chinese maps do. The stand-in
 * has no address lookup.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double longitude;
	private final double latitude;
	private final int satelliteNumber;
	private final float speed;
	private final float radius;
	private final String time;

	BDLocation(Location location, String coorType) {
		locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
		if ("gcj02".equals(coorType)) {
			EvilTransform.EvilValue value = EvilTransform.transform(location.getLatitude(), location.getLongitude());
			latitude = value.mgLat;
			longitude = value.mgLon;
		} else {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		satelliteNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
		speed = location.getSpeed();
		radius = location.getAccuracy();
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
	}

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return null;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public float getSpeed() {
		return speed;
	}

	public float getRadius() {
		return radius;
	}

	public String getTime() {
		return time;
	}
}
