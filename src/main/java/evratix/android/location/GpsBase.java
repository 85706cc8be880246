/*
 * Base for location providers. It keeps a list of satellite listeners and relays each notification
 * to them, and it declares the lifecycle that subclasses implement. It also converts
 * longitude/latitude into region absolute X/Y: lonLanToXY picks a transform through getCoordTrans
 * and writes absX and absY, which getDistance then compares.
 */
package evratix.android.location;

import android.content.Context;

import java.util.ArrayList;

import com.elmeza.location.coords.AFTransRegions;
import com.elmeza.location.coords.XCTransRegions;
import com.elmeza.location.coords.ZhengZhouTransRegions;

import evratix.android.gps.RegionEnum;
import evratix.android.gps.coords.FZTransRegions;
import evratix.android.gps.coords.HEBTransRegions;
import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.SolneLiaTransRegions2;
import evratix.android.gps.coords.PointDElement;
import evratix.android.gps.coords.TaiHeCoordTrans;
import evratix.android.gps.coords.WuYuanCoordTrans;

public abstract class GpsBase implements IGpsDefine
{
	
    /**
     * Duplicates are kept, so a listener added twice is notified twice, and remove drops only one
     * occurrence.
     */
    protected ArrayList<GpsSatelliteNotifyListener> mGpsSatelliteNotifyListeners = new ArrayList<GpsSatelliteNotifyListener>();

	public void addGpsSatelliteNotifyListener(
			GpsSatelliteNotifyListener gpsSatelliteNotifyListener) 
	{
		mGpsSatelliteNotifyListeners.add(gpsSatelliteNotifyListener);		
	}

	public void removeGpsSatelliteNotifyListener(
			GpsSatelliteNotifyListener gpsSatelliteNotifyListener)
	{
		mGpsSatelliteNotifyListeners.remove(gpsSatelliteNotifyListener);
	}

	/**
	 * Calls listeners in registration order. A listener that adds or removes listeners during the
	 * loop makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public void gpsSatelliteNotify(
			GpsSatelliteNotify gpsSatelliteNotify) 
	{
		for (GpsSatelliteNotifyListener mGpsSatelliteNotifyListener 
				: mGpsSatelliteNotifyListeners)
		{
	        mGpsSatelliteNotifyListener.gpsSatelliteNotify(gpsSatelliteNotify);
		}
	}
	
    public void clearGpsSatelliteNotifyListener()
    {
        mGpsSatelliteNotifyListeners.clear();
    }

	public abstract void setOption(Context context, RegionEnum region);
	
	/**
	 * 获取最近的GPS位置信息
	 * 
	 * @return GpsValue
	 */
	public abstract GpsValue getLastKnown();

    public abstract GpsValue getCurrently();
	
	public abstract void start();
	
    public abstract void stop();

	public abstract boolean isProviderEnabled();
	
	/**
	 * Gives straight-line distance in region absolute units, not degrees: points (0,0) and (3,4)
	 * give 5. Both values need absX/absY set first, for example by lonLanToXY.
	 */
	public double getDistance(GpsValue p1,GpsValue p2)
	{
		double dbl1 = Math.abs((p1.getAbsX() - p2.getAbsX()));
		double dbl2 = Math.abs((p1.getAbsY() - p2.getAbsY()));
		return Math.sqrt(dbl1 * dbl1 + dbl2 * dbl2);
	}
	
	/**
	 * 将GPS坐标（经纬度坐标），转成本区域的绝对坐标
	 * @param gpsValue
	 * @param region 显示区域
	 */
	public void lonLanToXY(GpsValue gpsValue, RegionEnum region)
	{
		ICoordTrans coodTran = getCoordTrans(region);
		// Does nothing when the value is null or the region has no transform.
		if (gpsValue != null && coodTran != null)
		{
			PointDElement op = new PointDElement(gpsValue.getLongitude(), gpsValue.getLatitude());
			PointDElement tp = coodTran.LonLanToXY(op);
			gpsValue.setAbsX(tp.x);
			gpsValue.setAbsY(tp.y);
		}
	}
	
	/**
	 * Builds a new transform on each call. Unlisted regions give null, and a null region makes the
	 * switch throw NullPointerException. SolneLia and SolneLia2 share one class.
	 */
	public ICoordTrans getCoordTrans(RegionEnum region)
	{
		ICoordTrans coordTrans = null;
		switch (region)
		{
			case FuZhou:
				coordTrans = new FZTransRegions();				
			break;
			case XuChang:
				coordTrans = new XCTransRegions();				
			break;
			case HaErBin:
				coordTrans = new HEBTransRegions();
			break;
			case ZhengZhou:
				coordTrans = new ZhengZhouTransRegions();
			break;
			case AnFu:
				coordTrans = new AFTransRegions();
			break;
			case SolneLia:
				coordTrans = new SolneLiaTransRegions2();
			break;
			case SolneLia2:
				coordTrans = new SolneLiaTransRegions2();
			break;
			case TaiHe:
				coordTrans = new TaiHeCoordTrans();
			break;
			case WuYuan:
				coordTrans = new WuYuanCoordTrans();
			break;
			default:
			break;
		}
		return coordTrans;
	}
}
