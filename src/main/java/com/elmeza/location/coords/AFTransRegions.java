/*
 * Projects WGS84 longitude and latitude onto a plane grid. LonLanToXY(PointDElement) reads x as
 * longitude and y as latitude and passes them through the static LonLanToXY to convertBLToXY80.
 * That method runs the series projection in WGS84ToXiAn80_Quick and then adds fixed offsets. The
 * result comes back with easting in x and northing in y. EncryptCoordinate and DecryptCoordinate
 * are separate in-place similarity transforms on a TranItem.
 */
package com.elmeza.location.coords;

import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.PointDElement;

/**
 * AFTransRegions 安福坐标
 */
public class AFTransRegions implements ICoordTrans {
    /**
     * Two parameter sets for the similarity transforms: a scale, a rotation in radians passed to
     * Math.cos and Math.sin, and translations in grid units. Set 1 feeds EncryptCoordinate and set
     * 2 feeds DecryptCoordinate.
     */
    private static final double scaleFactor1 = 9.99434199575e-1;
    private static final double scaleFactor2 = 1.001060192672;
    private static final double rotationAngle1 = -2.67615e-5;
    private static final double rotationAngle2 = 0.0006687599;
    private static final double offsetX1 = 781.328258;
    private static final double offsetX2 = 602.018889;
    private static final double offsetY1 = 1168.750716;
    private static final double offsetY2 = -2758.05582;

    /**
     * Any exception, such as one from a null pt, yields a point at 0,0 instead of propagating.
     */
    @Override
    public PointDElement LonLanToXY(PointDElement pt) {
        PointDElement result;
        try {
            TranItem item = new TranItem();
            LonLanToXY(pt.x,pt.y,item);
            // x80 holds northing and y80 holds easting, so they are swapped here to give x =
            // easting and y = northing.
            result = new PointDElement(item.y80, item.x80);
        } catch (Exception ex) {
            result = new PointDElement(0,0);
        }
        return result;
    }
    /**
     * No inverse is computed; the caller gets whatever the no-argument constructor produces.
     */
    @Override
    public PointDElement XYToLonLan(PointDElement pt) {
        return new PointDElement();
    }

    /**
     * The argument order flips here because convertBLToXY80 takes latitude first.
     */
    public static void LonLanToXY(double lon, double lan,TranItem item) {
        convertBLToXY80(lan, lon,item);
    }

    static void EncryptCoordinate(TranItem item) {
        double X = item.x80, Y = item.y80;
        // X and Y are copied first so that the y80 line still uses the original x80 rather than
        // the value just rotated.
        item.x80 = scaleFactor1 * X * Math.cos(rotationAngle1) - scaleFactor1
                * Y * Math.sin(rotationAngle1) + offsetX1;
        item.y80 = scaleFactor1 * X * Math.sin(rotationAngle1) + scaleFactor1
                * Y * Math.cos(rotationAngle1) + offsetY1;
    }

    /**
     * Same rotate, scale and translate form as EncryptCoordinate, using the second parameter set.
     */
    static void DecryptCoordinate(TranItem item) {
        double X = item.x80, Y = item.y80;
        item.x80 = scaleFactor2 * X * Math.cos(rotationAngle2) - scaleFactor2
                * Y * Math.sin(rotationAngle2) + offsetX2;
        item.y80 = scaleFactor2 * X * Math.sin(rotationAngle2) + scaleFactor2
                * Y * Math.cos(rotationAngle2) + offsetY2;
    }
    
    /**
     * 大地坐标系BL转换到平面坐标系xy80
     * 
     * @param B
     *            纬度
     * @param L
     *            经度
     */
    private static void convertBLToXY80(double B,double L,TranItem item)
    {
        TranItem result = WGS84ToXiAn80_Quick(B, L);
        // Fixed corrections after projection: 1.5 is added to northing, and a 500000 false easting
        // less 116 is added to easting. At longitude 114 the series gives y80 = 0, so the final
        // easting is 499884.
        item.x80 = result.x80 + 1.5;
        item.y80 = result.y80 + 500000 - 116.000000;
    }

    /**
     * Projects about 114 degrees as the central meridian. L and B are in radians, and every term
     * is a polynomial in cos(B) squared and L squared.
     */
    private static TranItem WGS84ToXiAn80_Quick(double B84, double L84) {
        double L2 = 114.000000;
        double L = (L84 - L2) / 180.0 * Math.PI;
        double B = B84 / 180.0 * Math.PI;
        double p0 = (32144.5189 - (135.3646 - 0.7034 * Math.cos(B) * Math.cos(B))
                * Math.cos(B) * Math.cos(B))
                * Math.cos(B);
        double p3 = (0.3333333 + 0.0011233 * Math.cos(B) * Math.cos(B))
                * Math.cos(B) * Math.cos(B) - 0.1666667;
        double p4 = (0.25 + 0.00253 * Math.cos(B) * Math.cos(B)) * Math.cos(B)
                * Math.cos(B) - 0.04167;
        double p5 = 0.00878 - (0.1702 - 0.20382 * Math.cos(B) * Math.cos(B))
                * Math.cos(B) * Math.cos(B);
        double p6 = Math.cos(B) * Math.cos(B)
                * (0.167 * Math.cos(B) * Math.cos(B) - 0.083);
        double N1 = (6399596.652 - (21565.045 - (108.996 - 0.603 * Math.cos(B)
                * Math.cos(B)) * Math.cos(B) * Math.cos(B))
                * Math.cos(B) * Math.cos(B))
                * Math.cos(B);
        TranItem result = new TranItem();
        // Northing is the meridian-arc term 6367452.13280*B minus a correction that grows with L
        // squared. At L = 0 it reduces to 6367452.13280*B - p0*sin(B).
        result.x80 = 6367452.13280 * B - (p0 - (0.50 + (p6 * L * L + p4) * L * L)
                * L * L * N1) * Math.sin(B);
        // Easting relative to the central meridian. Its sign follows L, so points west of 114
        // degrees are negative before the false easting is added.
        result.y80 = (1 + (p5 * L * L + p3) * L * L) * L * N1;
        return result;
    }
    
}
