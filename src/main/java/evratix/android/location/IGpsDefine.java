package evratix.android.location;

import android.content.Context;

import evratix.android.gps.RegionEnum;

/**
 * Contract shared by the location sources. In GpsBaidu, setOption must run before start, and the
 * getters return null when no usable fix exists.
 */
public interface IGpsDefine
{
	/**
	 * 注册卫星广播监听器
	 * @param gpsSatelliteNotifyListener
	 */
	void addGpsSatelliteNotifyListener(GpsSatelliteNotifyListener gpsSatelliteNotifyListener);
	
	/**
	 * 从卫星广播监听器中删除
	 * @param gpsSatelliteNotifyListener
	 */
	void removeGpsSatelliteNotifyListener(GpsSatelliteNotifyListener gpsSatelliteNotifyListener);
	

	 /**
	  * 触发卫星广播通知
	  * @param gpsSatelliteNotify
	  */
	 void gpsSatelliteNotify(GpsSatelliteNotify gpsSatelliteNotify);

	/**
	 * 移除所有监听器
	 */
	 void clearGpsSatelliteNotifyListener();

	void setOption(Context context, RegionEnum region);
		
	/**
	 * 获取最近的GPS位置信息
	 * 
	 * @return GpsValue
	 */
	GpsValue getLastKnown();

	GpsValue getCurrently();
	
	GpsValue getLastKnown(boolean isTry);
	
	/**
	 * 获取GPS开启状态
	 * @return true 开启,false 未打开
	 */
	boolean isProviderEnabled();

	void start();

	void stop();
}
