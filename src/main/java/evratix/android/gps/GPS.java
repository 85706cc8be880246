/*
 * Static access point for a single GPS device and a region coordinate transformer. open keeps the
 * first GPSParameter it receives, picks GPSInner or GPSNet by gpsType, builds the transformer for
 * the region and opens the device. Position queries post a message to openHandler so opening is
 * retried later, read a fix from the device and fill absX/absY from the transformer or from raw
 * longitude and latitude. Most shared state is static and guarded by _lockObj, and the cached
 * isProviderEnabled flag decides whether queries return anything.
 */
package evratix.android.gps;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.elmeza.location.coords.AFTransRegions;
import com.elmeza.location.coords.XCTransRegions;
import com.elmeza.location.coords.ZhengZhouTransRegions;

import evratix.android.core.MsgBox;
import evratix.android.gps.coords.FZTransRegions;
import evratix.android.gps.coords.HEBTransRegions;
import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.PointDElement;

public final class GPS {

	private GPS() {
	}

	/**
	 * Public lock shared by open, listener access, queries and openHandler; synchronized blocks
	 * are reentrant, so openHandler calling open while holding it does not block on itself.
	 */
	public static final Object _lockObj = new Object();

	static GPSPointInfo gpsPointInfo;

	/**
	 * Converts one fixed sample point with AFTransRegions and stores the result in the static
	 * gpsPointInfo field.
	 */
	public static void testAnFu() {
		gpsPointInfo = new GPSPointInfo();
		gpsPointInfo.longitude = 114.37;
		gpsPointInfo.latitude = 27.23;
		AFTransRegions AFTransRegions = new AFTransRegions();
		PointDElement pointLongLat = new PointDElement(gpsPointInfo.longitude,
				gpsPointInfo.latitude);
		PointDElement ptAreaCoor = AFTransRegions.LonLanToXY(pointLongLat);
		gpsPointInfo.absX = ptAreaCoor.x;
		gpsPointInfo.absY = ptAreaCoor.y;
	}

	private static IGPSDevice _gpsDevice = null;

	private static GPSParameter parameter;

	private static ICoordTrans _CoordTrans = null;

	public static ONGPSNotityListener ongpsNotityListener;

	public static void setONGPSNotityListener(ONGPSNotityListener listener) {
		synchronized (_lockObj) {
			ongpsNotityListener = listener;
		}
	}

	/**
	 * The listener runs while _lockObj is held, under the same lock as open and the position
	 * queries.
	 */
	public static void gpsNotity(GPSPointInfo gpsPointInfo) {
		synchronized (_lockObj) {
			if (ongpsNotityListener != null) {
				ongpsNotityListener.gpsNotity(gpsPointInfo);
			}
		}
	}

	public static LocationListener locationListener;

	private static boolean isProviderEnabled = false;

	/**
	 * Also caches the answer in the static flag that getCurrentGpsPosition and getGpsSatellite
	 * check; a null context or missing LocationManager yields false.
	 */
	public static boolean isProviderEnabled(Context context) {
		isProviderEnabled = false;
		if (context != null) {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				isProviderEnabled = locationManager.isProviderEnabled("gps");
			}
		}
		return isProviderEnabled;
	}

	/**
	 * 打开GPS设备
	 */
	public static boolean open(Context context, RegionEnum region) {
		GPSParameter para = new GPSParameter();
		para.region = region;
		para.context = context;
		return open(para);
	}

	private static boolean opend = false;

	/**
	 * Only the first parameter passed is kept, and later calls reuse it and ignore para. gpsType 0
	 * and 2 create a device, while other values keep whatever device already existed. When the
	 * provider is disabled nothing changes and the previous opend value is returned.
	 */
	public static boolean open(GPSParameter para) {
		synchronized (_lockObj) {
			if (parameter == null) {
				parameter = para;
			}

			if (isProviderEnabled(parameter.context)) {
				switch (parameter.gpsType) {
				case 0:
					// built-in receiver
					_gpsDevice = new GPSInner(parameter);
					break;

				case 2:
					// network positioning
					_gpsDevice = new GPSNet(parameter);
					break;
				}

				if (_gpsDevice == null) {
					opend = false;
				}
				_CoordTrans = getTransRegions(parameter);
				if (_gpsDevice != null) {
					opend = _gpsDevice.open();
				}
			}
			return opend;
		}
	}

	/**
	 * 重置 GPS
	 */
	public static void reset() {
		// Requires a device to have been created by open, since it is not null-checked.
		_gpsDevice.reset();
	}

	/**
	 * 关闭GPS设备
	 */
	public static boolean close() {
		// With no device there is nothing to close, so it reports success.
		if (_gpsDevice != null) {
			return _gpsDevice.close();
		}
		return true;
	}

	/**
	 * 获取最后一次的GPS位置
	 */
	public static GPSPointInfo getLastKnownLocation() {
		return getCurrentGpsPosition(true);
	}

	public static GPSPointInfo getCurrentGpsPosition() {
		return getCurrentGpsPosition(false);
	}

	public static long minTime = 5000;
	
	/**
	 * Built with no Looper argument, so both handlers bind to the looper of the thread that
	 * initializes the GPS class; this one shows msg.obj as text using parameter.context, which
	 * must already be set.
	 */
	static Handler showHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String value = msg.obj.toString();
			MsgBox.makeTextSHORT(parameter.context, value);
		}
	};
	
	static Handler openHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		   synchronized (_lockObj) {
		   // Runs later on the handler's thread and only while the cached flag is false: it
		   // refreshes the flag and reopens when no device is open.
		   if(!isProviderEnabled){
				isProviderEnabled(parameter.context);
			    if(_gpsDevice == null || !opend){
				   open(parameter);
			    }
		    }
		   }
		}
	};
	
	/**
	 * 获取实时的GPS位置
	 */
	public static GPSPointInfo getCurrentGpsPosition(boolean lastKnown) {
		synchronized (_lockObj) {
			if (parameter == null)
				return null;
			
			// The retry is asynchronous, so the checks below still see the old cached flag and
			// device.
			openHandler.sendMessage(new Message()); 
			
			if (!isProviderEnabled || _gpsDevice == null){
			    return null;
			}
			
			GPSPointInfo gpsPointInfo = null;

			if (lastKnown) {
				gpsPointInfo = _gpsDevice.getLastKnownLocation();
			} else {
				gpsPointInfo = _gpsDevice.getCurrentGpsPosition();
			}

			if(gpsPointInfo != null){
				// Only fixes with positive latitude and longitude are kept; 0/0 and southern or
				// western coordinates give null.
				if (gpsPointInfo.latitude > 0 && gpsPointInfo.longitude > 0) {
	
					if (_CoordTrans != null) {
						PointDElement pointLongLat = new PointDElement(
								gpsPointInfo.longitude, gpsPointInfo.latitude);
						PointDElement ptAreaCoor = _CoordTrans
								.LonLanToXY(pointLongLat);
						gpsPointInfo.absX = ptAreaCoor.x;
						gpsPointInfo.absY = ptAreaCoor.y;
					} else {
						// Without a transformer the raw degrees are copied, e.g. longitude 114.37
						// and latitude 27.23 give absX 114.37 and absY 27.23.
						gpsPointInfo.absX = gpsPointInfo.longitude;
						gpsPointInfo.absY = gpsPointInfo.latitude;
					}
	
				} else {
					gpsPointInfo = null;
				}
			}
	
			return gpsPointInfo;
		}
	}

	public static GPSPointInfo getCurrentGpsPosition(double longitude,
			double latitude, RegionEnum region) {
		synchronized (_lockObj) {
			GPSPointInfo gpsPointInfo = new GPSPointInfo();
			gpsPointInfo.latitude = latitude;
			gpsPointInfo.longitude = longitude;
			return getCurrentGpsPosition(gpsPointInfo, region);
		}
	}

	/**
	 * Converts in place and returns the same object without touching the device; a region with no
	 * transformer leaves absX/absY as they were.
	 */
	public static GPSPointInfo getCurrentGpsPosition(GPSPointInfo gpsPointInfo,
			RegionEnum region) {
		synchronized (_lockObj) {
			ICoordTrans _TransRegions = getTransRegions(region);
			if (_TransRegions != null) {
				PointDElement pointLongLat = new PointDElement(
						gpsPointInfo.longitude, gpsPointInfo.latitude);
				PointDElement ptAreaCoor = _TransRegions
						.LonLanToXY(pointLongLat);
				gpsPointInfo.absX = ptAreaCoor.x;
				gpsPointInfo.absY = ptAreaCoor.y;
			}
			return gpsPointInfo;
		}
	}

	public static ICoordTrans getTransRegions(GPSParameter para) {
		return getTransRegions(para.region);
	}

	/**
	 * Returns a new transformer per call, or null for regions not listed; a null region throws
	 * NullPointerException at the switch.
	 */
	public static ICoordTrans getTransRegions(RegionEnum region) {
		ICoordTrans _TransRegions = null;
		switch (region) {
		case FuZhou:
			_TransRegions = new FZTransRegions();
			break;
		case XuChang:
			_TransRegions = new XCTransRegions();
			break;
		case HaErBin:
			_TransRegions = new HEBTransRegions();
			break;
		case ZhengZhou:
			_TransRegions = new ZhengZhouTransRegions();
			break;
		case AnFu:
			_TransRegions = new AFTransRegions();
			break;
		}

		return _TransRegions;
	}

	/**
	 * Reports 0 when the cached provider flag is false or no device exists, and reads both without
	 * taking _lockObj.
	 */
	public static int getGpsSatellite() {

		if (!isProviderEnabled || _gpsDevice == null)
			return 0;

		return _gpsDevice.getGpsSatellite();
	}
}
