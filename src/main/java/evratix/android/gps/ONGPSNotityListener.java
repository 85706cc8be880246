/*
 * Callback that receives one GPSPointInfo per position notification.
 */
package evratix.android.gps;

/**
 * GPS定位通知接口
 */
public interface ONGPSNotityListener {

	void gpsNotity(GPSPointInfo e);
}
