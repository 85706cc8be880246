package evratix.android.gps;

/**
 * Implemented by GPSInner and GPSNet; getters return null or 0 when no data is available.
 */
public interface IGPSDevice {
	
	//GPS重新启动
	void reset();

	//打开GPS接收设备
	boolean open();

	//关闭GPS设备
	boolean close();

	/**
	 * 获取最后已知定位点
	 * @return
	 */
	GPSPointInfo getLastKnownLocation();
	
	/**
	 * 获取GPS定位点
	 * @return
	 */
	GPSPointInfo getCurrentGpsPosition();

	/**
	 * 获取GPS卫星数量
	 * @return
	 */
	int getGpsSatellite();

    boolean isEnabled();
}
