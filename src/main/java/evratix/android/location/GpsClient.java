package evratix.android.location;

import android.content.Context;

import evratix.android.gps.RegionEnum;

/**
 * 定位入口：包装定位源（类型 0 为百度定位 GpsBaidu），并把定位结果换算成区域平面坐标
 */
public class GpsClient {

	public static final GpsClient value = new GpsClient();

	private GpsBase mGps;
	private RegionEnum mRegion;

	private GpsClient() {
	}

	public void setOption(Context context, RegionEnum region, int type) {
		stop();
		mRegion = region;
		mGps = new GpsBaidu();
		mGps.setOption(context, region);
	}

	public void start() {
		mGps.start();
	}

	public void stop() {
		if (mGps != null) {
			mGps.stop();
		}
	}

	/**
	 * 当前定位，已填平面坐标 absX/absY；无定位时为 null
	 */
	public GpsValue getCurrently() {
		if (mGps == null) {
			return null;
		}
		GpsValue gpsValue = mGps.getCurrently();
		mGps.lonLanToXY(gpsValue, mRegion);
		return gpsValue;
	}
}
