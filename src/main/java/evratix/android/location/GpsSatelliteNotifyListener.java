package evratix.android.location;

/**
 * 卫星状态监听器
 */
public interface GpsSatelliteNotifyListener {
	void gpsSatelliteNotify(GpsSatelliteNotify gpsSatelliteNotify);
}
