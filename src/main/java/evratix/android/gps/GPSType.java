/*
 * Integer codes for GPSParameter.gpsType; GPS_Inner is its default.
 */
package evratix.android.gps;

public final class GPSType {
	//手机内置GPS
	public static final int GPS_Inner = 0;
	//单GPS模块
	public static final int GPS_One = 1;
	//网络定位
	public static final int GPS_Net = 2;
}
