/*
 * Projects longitude/latitude to planar coordinates through BL2xy, which chains M_DD2GS
 * (Gauss-Krüger projection on the 84 ellipsoid about a fixed central meridian), then M_84GS2GS54
 * (a four-parameter plane transform), then constant offsets. TranItem carries each
 * northing/easting pair between the steps.
 */
package com.elmeza.location.coords;

import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.PointDElement;

public class XCTransRegions implements ICoordTrans {

    @Override
    public PointDElement LonLanToXY(PointDElement p) {
        PointDElement ret = null;
        try
        {
            TranItem item = new TranItem();
            // Argument order is latitude then longitude, so p.y goes first.
            BL2xy(p.y, p.x, item);
            // Swaps the pair so the returned point has easting as x and northing as y.
            ret = new PointDElement(item.y80,item.x80);
        }
        catch (Exception ex)
        {
            // Any exception in the math yields the origin instead of propagating.
            ret = new PointDElement(0, 0);
        }
        return ret;
    }

    @Override
    public PointDElement XYToLonLan(PointDElement p) {
        PointDElement ret = null;
        return ret;
    }

    private static final double A84 = 6378137.0;
    private static final double B84 = 6356752.31400; //地球短半径

    /**
     * Multiplies by pi/180, so input is decimal degrees and no minutes or seconds are parsed.
     */
    private static double DMS2RAD(double DMS)
    {
        return (DMS * Math.PI / 180.0);
    }


    private static void M_DD2GS(double B, double L, TranItem Output)
    {
        /*本函数将输入的84坐标系下的大地坐标（经纬度），计算出84坐标系下的高斯平面直角坐标（x,y）*/
        /*本函数输入经、纬度均为角度表示*/
        double  a84;/*84系下地球长半径*/
        double  b84;/*84系下地球短半径*/
        double  e84;/*84系下第一偏心率*/
        double  e180;/*84系下第二偏心率*/
        double  Bd;/*84系下纬度*/
        double  Ld;/*84系下经度*/
        double  L0;/*中央经度 */
        double  sinD;
        double  cosD;
        double  l;
        double  t;
        double  Xita;
        double  C0;
        double  C2;
        double  C4;
        double  C6;
        double  C8;
        double  a0 ;
        double  a2 ;
        double  a4 ;
        double  a6 ;
        double  X0 ;
        double  N ;

        // Central meridian in radians, subtracted from the longitude to form l.
        L0    = 1.9896753472735356;

        Bd    = DMS2RAD(B);
        Ld    = DMS2RAD(L);

        a84    = (double) 6378137.0;
        b84    = (double) 6356752.31400;

        // The root holds the squared eccentricity, so e84 * e84 below recovers it.
        e84   = Math.sqrt(0.006694380066764658);

        sinD = Math.sin(Bd);
        cosD = Math.cos(Bd);

        e180 = Math.sqrt(0.006739496819936062);
        // Radius of curvature in the prime vertical, a²/(b·sqrt(1+e'²cos²B)).
        N      = a84 * a84 / (b84 * Math.sqrt(1 + e180 * e180 * cosD * cosD));
        l        = Ld - L0;
        t        = Math.tan(Bd);
        Xita = e180 * Math.cos(Bd);

        C0   = a84 * (1 - e84 * e84);
        C2       = 1.5 * C0 * e84 * e84;
        C4       = 1.25 * C2 * e84 * e84;
        C6       = 7.0 / 6.0 * C4 * e84 * e84;
        C8       = 9.0 / 8.0 * C6 * e84 * e84;
        // Series coefficients for X0, the meridian arc length from the equator to latitude Bd.
        a0 = C0 + C2 / 2.0 + 3.0 * C4 / 8.0 + 5.0 * C6 / 16.0 + 35.0 * C8 / 128.0;
        a2 = C2 / 2.0 + C4 / 2.0 + 15.0 * C6 / 32.0 + 7.0 * C8 / 16.0;
        a4 = C4 / 8.0 + 3.0 * C6 / 16.0 + 7.0 * C8 / 32.0;
        a6 = C6 / 32.0 + C8 / 16.0;
        X0 = a0 * Bd - sinD * cosD * (a2 - a4 + a6 + (2.0 * a4 - 16.0 / 3.0 * a6)
                * sinD * sinD
                + 16.0 / 3.0 * a6 * Math.pow(sinD, 4));
        // Northing is the meridian arc plus even powers of l, so at l = 0 it equals X0.
        Output.x80 = N / 2.0 * sinD * cosD * l * l + X0 + N / 24.0 * sinD * Math.pow(cosD, 3) *
                (5.0 - t * t + 9.0 * Xita * Xita + 4.0 * Math.pow(Xita, 4)) * Math.pow(l, 4) +
                N / 720.0 * sinD * Math.pow(cosD, 5) * (61.0 - 58.0 * t * t + Math.pow(t, 4)) * Math.pow(l, 6);
        // Easting uses odd powers of l plus a 500000 false easting, so a point on the central
        // meridian gives exactly 500000.
        Output.y80 = 500000.0 + N * cosD * l + N / 6.0 * Math.pow(cosD, 3) * (1.0 - t * t + Xita * Xita) * Math.pow(l, 3) +
                N / 120.0 * Math.pow(cosD, 5) * (5.0 - 18.0 * t * t + Math.pow(t, 4) + 14.0 * Xita * Xita -
                        58.0 * Xita * Xita * t *t) * Math.pow(l, 5);
    }

    private static void M_84GS2GS54(double iX, double iY, TranItem Output)
    {
        /*本函数作用是将84系下高斯直角坐标系转换为北京54系下高斯直角坐标*/
        double X054 = 2885443.576;
        double Y054 = 439140.855;
        double X084 = 2885386.237 ;
        double Y084 = 439217.6886;
        double K = 0.99998658699926;
        double Alpha = -3.00280551273363E-6;

        // Shifts by the 84 origin, rotates by Alpha, scales by K, then moves to the 54 origin, so
        // (X084, Y084) maps to (X054, Y054).
        Output.x80 = Math.cos(Alpha) * K * (iX -X084) + X054 - Math.sin(Alpha) * K * (iY - Y084);
        Output.y80 = Math.cos(Alpha) * K * (iY - Y084) + Y054 + Math.sin(Alpha) * K * (iX - X084);
    }

    public static void BL2xy(double B, double L, TranItem item)
    {
        TranItem output= new TranItem();
        TranItem output1 = new TranItem();
        M_DD2GS(B, L, output);/*计算84系的高斯坐标*/
        M_84GS2GS54(output.x80, output.y80, output1);/*由高斯84转过54的函数*/
        // Fixed shifts added after the plane transform.
        item.x80 = output1.x80 +21.16;
        item.y80 = output1.y80 +79.81;
    }
}
