/*
 * Turns the latest GpsClient reading into the point types sent to the server, and starts or stops
 * the location clients. getCurrently copies GpsClient.value's current GpsValue into a GPSPointInfo
 * and reports online or offline to NotifyHolder on every call. getGpsPoint and getGpsPoint2 build
 * on getCurrently and add the device time and the GPS time. start configures GpsClient for the
 * SolneLia region and a Tencent UmLocationClient. The test helpers keep their results in shared
 * static fields instead of returning them.
 */
package evratix.um.common;

import android.content.Context;
import android.location.LocationManager;

import java.util.Calendar;
import java.util.Date;

import ro.GPSPoint;
import ro.GPSPoint2;

import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotityStatus;
import evratix.android.gps.GPSPointInfo;
import evratix.android.gps.RegionEnum;
import evratix.android.gps.coords.SolneLiaTransRegions2;
import evratix.android.gps.coords.PointDElement;
import evratix.android.location.EvilTransform;
import evratix.android.location.GpsClient;
import evratix.android.location.GpsValue;
import evratix.framework.system.DateTime;
import evratix.um.maptencent.LocationTypeEnum;
import evratix.um.maptencent.UmLocationClient;

/**
 * GPS数据转换
 *
 * @hide
 */
public final class GpsTransfer {

    /**
     * Shared converter with Type 1, which selects the Beijing 54 constants in
     * SolneLiaGpsPosConvert. Each SubBLToXY call overwrites its PosX and PosY, so they must be
     * read right after the call.
     */
    static SolneLiaGpsPosConvert convert = new SolneLiaGpsPosConvert(1);
    static double absX = 0, absY = 0;

    /**
     * Projects a fixed longitude/latitude with SolneLiaTransRegions2 and keeps the result in xx and
     * yy.
     */
    public static void test() {
        double latitude = 24.355695;
        double longitude = 109.429383;
        PointDElement pt = new PointDElement(longitude, latitude);
        SolneLiaTransRegions2 trans = new SolneLiaTransRegions2();
        pt = trans.LonLanToXY(pt);
        xx = pt.x;
        yy = pt.y;
    }

    /**
     * xx and yy are written only by test(). latitude and longitude are replaced by test(GpsValue)
     * with its own fixed point.
     */
    static double xx, yy;
    static double latitude = 24.355695, longitude = 109.429383;

    /**
     * 当前GPS输入数据转平面坐标
     *
     * @param gpsValue
     */
    static void test(GpsValue gpsValue) {
        latitude = 24.369141;
        longitude = 109.406871;
        gpsValue.setLatitude(latitude);
        gpsValue.setLongitude(longitude);
        // Longitude 109.406871 truncates to central meridian 109 inside SubBLToXY. The result
        // comes back with X as the adjusted easting and Y as the adjusted northing.
        convert.SubBLToXY(latitude, longitude);
        absX = convert.getPosX();
        absY = convert.getPosY();
        // These offsets come on top of the converter's own adjustments, so absX and absY end up
        // exactly 52 and 20 above getPosX and getPosY.
        absX += 52;
        absY += 20;
        gpsValue.setAbsX(absX);
        gpsValue.setAbsY(absY);
    }

    /**
     * 获取当前坐标点
     */
    public static GPSPointInfo getCurrently() {
        GPSPointInfo returnValue = null;
        GpsValue gpsValue = GpsClient.value.getCurrently();
        // A reading without a positive projected X counts as no fix. Null is returned and offline
        // is reported, so callers must handle null.
        if (gpsValue != null && gpsValue.getAbsX() > 0) {
            returnValue = new GPSPointInfo();
            returnValue.absX = gpsValue.getAbsX();
            returnValue.absY = gpsValue.getAbsY();
            returnValue.longitude = gpsValue.getLongitude();
            returnValue.latitude = gpsValue.getLatitude();
            returnValue.speed = gpsValue.getSpeed();// 单位时间平均速度
            returnValue.sateLinkCount = gpsValue.getConnectCount();// 连接成功卫星个数
            returnValue.sateVisibleCount = gpsValue.getFindCount();// 本地可视卫星个数
            returnValue.time = gpsValue.getTime();
            returnValue.bearing = gpsValue.getBearing();
            returnValue.altitude = gpsValue.getAltitude();
            // NotifyHolder is told the status on every call, not only when it changes.
            NotifyHolder.value.onNotityClientGPS(NotityStatus.notifyOnLine);
        } else {
            NotifyHolder.value.onNotityClientGPS(NotityStatus.notifyOffLine);
        }
        return returnValue;
    }

    /**
     * 获取服务器端标准坐标点
     */
    public static GPSPoint getGpsPoint() {
        GPSPoint gpsTrace = null;
        GPSPointInfo gpsPointInfo = null;
        try {
            gpsPointInfo = getCurrently();
            if (gpsPointInfo != null) {
                gpsTrace = new GPSPoint();
                // A zero projected coordinate falls back to the matching longitude or latitude.
                gpsTrace.absX = gpsPointInfo.absX == 0 ? gpsPointInfo.longitude : gpsPointInfo.absX;
                gpsTrace.absY = gpsPointInfo.absY == 0 ? gpsPointInfo.latitude : gpsPointInfo.absY;
                gpsTrace.geoX = gpsPointInfo.longitude;
                gpsTrace.geoY = gpsPointInfo.latitude;
                // dateTime is the device clock at conversion time. dateTimeGPS comes from the
                // reading's time, which Date takes as epoch milliseconds.
                gpsTrace.dateTime = DateTime.getNow();
                Date date = new Date(gpsPointInfo.time);
                gpsTrace.dateTimeGPS = DateTime.fromJavaDate(date);
            }
        } catch (Exception e) {
            // Any exception is printed and null is returned, the same as when there is no fix.
            e.printStackTrace();
        }
        return gpsTrace;
    }

    /**
     * Same mapping as getGpsPoint, with the timestamps stored in pdaTime and gpsDate. It also adds
     * speed, linked satellite count and bearing, and stores altitude as elevation.
     */
    public static GPSPoint2 getGpsPoint2() {
        GPSPoint2 gpsTrace = null;
        GPSPointInfo gpsPointInfo = null;
        try {
            gpsPointInfo = getCurrently();
            if (gpsPointInfo != null) {
                gpsTrace = new GPSPoint2();
                gpsTrace.absX = gpsPointInfo.absX == 0 ? gpsPointInfo.longitude : gpsPointInfo.absX;
                gpsTrace.absY = gpsPointInfo.absY == 0 ? gpsPointInfo.latitude : gpsPointInfo.absY;
                gpsTrace.geoX = gpsPointInfo.longitude;
                gpsTrace.geoY = gpsPointInfo.latitude;
                gpsTrace.pdaTime = DateTime.getNow();
                Date date = new Date(gpsPointInfo.time);
                gpsTrace.gpsDate = DateTime.fromJavaDate(date);
                gpsTrace.speed = gpsPointInfo.speed;
                gpsTrace.satelliteCount = gpsPointInfo.sateLinkCount;
                gpsTrace.bearing = gpsPointInfo.bearing;
                gpsTrace.elevation = gpsPointInfo.altitude;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gpsTrace;
    }

    /**
     * 系统服务GPS是否可用
     *
     * @hide
     */
    public static boolean isProviderEnabled(Context mContext) {
        // Only the GPS provider is checked, and a missing LocationManager counts as disabled.
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return false;
        }
    }

    /**
     * 初始化GPS服务
     *
     * @param mContext
     */
    public static void start(Context mContext) {

        // This flag is set before either client is configured or started.
        EvilTransform.isTrans = false;

        // Configured for the SolneLia region before start. The Tencent-backed UmLocationClient is
        // started alongside it.
        GpsClient.value.setOption(mContext, RegionEnum.SolneLia, 0);
        GpsClient.value.start();


        UmLocationClient.setContext(mContext, LocationTypeEnum.Tencent);
        UmLocationClient.start();
    }

    /**
     * 结束GPS服务
     *
     * @hide
     */
    public static void stop() {
        GpsClient.value.stop();
    }

    /**
     * Starting values for getTestGps. Each call advances them, so the changes persist from one
     * call to the next.
     */
    static double absX2 = 102606.508398437;
    static double absY2 = 13727.6312546316;

    public static GPSPointInfo getTestGps() {
        GPSPointInfo gpsPointInfo = new GPSPointInfo();
        gpsPointInfo.absX = absX2;
        gpsPointInfo.absY = absY2;
        gpsPointInfo.longitude = 113.950558;
        gpsPointInfo.latitude = 22.54147255;
        gpsPointInfo.time = Calendar.getInstance().getTime().getTime();
        gpsPointInfo.sateLinkCount = 4;
        // The first call returns 102606.508398437 / 13727.6312546316 and the next returns
        // 102656.508398437 / 13762.6312546316. The fake point moves 50 along X and 35 along Y per
        // call, while longitude and latitude stay fixed.
        absX2 += 50;
        absY2 += 35;
        return gpsPointInfo;
    }
}
