/*
 * Projects WGS84 latitude and longitude onto a local plane grid in two stages. M_DD2GS runs a
 * transverse Mercator series about the 120 degree meridian, then M_84GS2GS54 applies a
 * four-parameter shift, scale and rotation. Both stages write to the static tempPoint, which GetXY
 * returns, so every call overwrites that same object. LonLanToXY copies the result into a new
 * point with the axes swapped, while get84CoordSys parses ddmm.mmmm text and returns tempPoint
 * itself.
 */
package com.elmeza.location.coords;

import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.PointDElement;

/**
 * FZTransRegions 福州坐标
 */
public class FZTransRegions implements ICoordTrans {
    /**
     * Ellipsoid axes in metres, used with the eccentricity constants below to get N, the
     * prime-vertical radius.
     */
    private static final double semiMajorAxis = 6378137;
    private static final double semiMinorAxis = 6356752.314;
    /**
     * Shared output slot of M_DD2GS and M_84GS2GS54, holding only the most recent result.
     */
    private static PointDElement tempPoint = new PointDElement();

    @Override
    public PointDElement LonLanToXY(PointDElement pt) {
        // pt.y is latitude and pt.x is longitude, and GetXY expects latitude first.
        PointDElement tmp = GetXY(pt.y, pt.x);
        // A new point is built so the caller does not hold tempPoint; the swap gives x = easting
        // and y = northing.
        return new PointDElement(tmp.y,tmp.x);
    }

    /**
     * No inverse is computed, so callers get null.
     */
    @Override
    public PointDElement XYToLonLan(PointDElement pt) {
        return null;
    }

    /**
     * Converts decimal degrees to radians, so 180 gives Math.PI.
     */
    private static double DMS2RAD(double dms) {
        double rad = dms / 180 * Math.PI;
        return rad;
    }

    /**
     * Results go only to tempPoint; reassigning B and L is local and leaves the caller's values
     * untouched. A caught exception leaves tempPoint as it was.
     */
    private static void M_DD2GS(double B, double L) {
        try {
            B = DMS2RAD(B);
            L = DMS2RAD(L);
            // first and second eccentricity of the ellipsoid
            double E = Math.sqrt(0.006694380066764658);
            double E1 = Math.sqrt(0.006739496819936062);
            // M0 to M8 and A0 to A6 are the series coefficients of meridian arc length, so X0
            // below is the arc from the equator to latitude B.
            double M0 = semiMajorAxis * (1 - E * E);
            double M2 = 3.0 / 2.0 * M0 * E * E;
            double M4 = 5.0 / 4.0 * M2 * E * E;
            double M6 = 7.0 / 6.0 * M4 * E * E;
            double M8 = 9.0 / 8.0 * M6 * E * E;
            double A0 = M0 + M2 / 2 + 3.0 * M4 / 8.0 + 5.0 * M6 / 16.0 + 35.0
                    * M8 / 128.0;
            double A2 = M2 / 2 + M4 / 2 + 15.0 * M6 / 32.0 + 7.0 * M8 / 16.0;
            double A4 = M4 / 8 + 3.0 * M6 / 16.0 + 7.0 * M8 / 32.0;
            double A6 = M6 / 32.0 + M8 / 16.0;
            double X0 = A0
                    * B
                    - Math.sin(B)
                    * Math.cos(B)
                    * (A2 - A4 + A6 + (2 * A4 - 32.0 / 6.0 * A6) * Math.sin(B)
                            * Math.sin(B) + 32.0 / 6.0 * A6
                            * Math.pow(Math.sin(B), 4));
            // Together with the next line, this gives N = a^2/(b*V), the radius of curvature in
            // the prime vertical.
            double V = Math.sqrt(1 + E1 * E1 * Math.cos(B) * Math.cos(B));
            double N = semiMajorAxis * semiMajorAxis / (semiMinorAxis * V);
            // Longitude offset from the central meridian at 120 degrees (2*PI/3 radians). X uses
            // even powers of l and Y uses odd powers.
            double l = L - 2 * Math.PI / 3;
            double t = Math.tan(B);
            double Xita = E1 * Math.cos(B);
            double X = X0 + N / 2 * Math.sin(B) * Math.cos(B) * l * l
                    + N / 24 * Math.sin(B) * Math.pow(Math.cos(B), 3)
                    * (5 - t * t + 9 * Xita * Xita + 4 * Math.pow(Xita, 4))
                    * Math.pow(l, 4) + N / 720 * Math.sin(B)
                    * Math.pow(Math.cos(B), 5) * (61 - 58 * t * t
                    + Math.pow(t, 4)) * Math.pow(l, 6);
            // Easting includes a 500000 false easting, so a point on the 120 degree meridian gets
            // Y = 500000 exactly.
            double Y = 500000
                    + N
                    * Math.cos(B)
                    * l
                    + N
                    / 6
                    * Math.pow(Math.cos(B), 3)
                    * (1 - t * t + Xita * Xita)
                    * Math.pow(l, 3)
                    + N
                    / 120
                    * Math.pow(Math.cos(B), 5)
                    * (5 - 18 * t * t + Math.pow(t, 4) + 14 * Xita * Xita
                    - 58 * Xita * Xita * t * t) * Math.pow(l, 5);
            tempPoint.x = X;
            tempPoint.y = Y;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the projected point into the target grid: it subtracts the source origin (X084, Y084),
     * scales by K, rotates by Alpha radians and adds the target origin (X054, Y054). The inputs
     * arrive by value, so overwriting tempPoint at the end does not disturb them.
     */
    private static void M_84GS2GS54(double X84, double Y84) {
        double X54 = 0;
        double Y54 = 0;
        double X054 = 2885443.576;
        double Y054 = 439140.855;
        double X084 = 2885386.237;
        double Y084 = 439217.6886;
        double K = 0.99998658699926;
        double Alpha = -3.00280551273363e-6;
        try {
            // A point exactly at (X084, Y084) lands exactly at (X054, Y054), whatever K and Alpha
            // are.
            X54 = Math.cos(Alpha) * K * (X84 - X084) + X054 - Math.sin(Alpha)
                    * K * (Y84 - Y084);
            Y54 = Math.cos(Alpha) * K * (Y84 - Y084) + Y054 + Math.sin(Alpha)
                    * K * (X84 - X084);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tempPoint.x = X54;
        tempPoint.y = Y54;
    }

    private static String DealDegree(String tmpstr) {
        return ChangeIntoDegree(tmpstr);
    }

    /**
     * Converts ddmm.mmmm text to decimal-degree text: the two digits before the last dot are
     * minutes and anything before them is degrees. For example, 2603.5000 gives 26 + 3.5/60 =
     * 26.0583..., and 11918.0000 gives 119.3.
     */
    private static String ChangeIntoDegree(String tmpstr) {
        String returnstr = "";
        int degree = 0;
        int degreelength = 0;
        int tmppoisiton = tmpstr.lastIndexOf(".");
        // If the dot is at index 2, degreelength is 0, so degree stays 0 and the whole string is
        // parsed as minutes. A negative value, from a dot at index 1 or no dot at all, makes
        // substring throw StringIndexOutOfBoundsException.
        degreelength = tmppoisiton - 2;
        if (degreelength > 0)
            degree = Integer.parseInt(tmpstr.substring(0, degreelength));
        Double minutenumber = Double.parseDouble(tmpstr.substring(degreelength));
        Double returndegree = degree + minutenumber / 60.0;
        returnstr = returndegree.toString();
        return returnstr;
    }

    /**
     * Runs the two stages in order, because the second reads the first one's output from
     * tempPoint. Returns tempPoint itself, not a copy.
     */
    private static PointDElement GetXY(double B, double L) {
        M_DD2GS(B, L);
        M_84GS2GS54(tempPoint.x, tempPoint.y);
        return tempPoint;
    }

    /**
     * Latitude is ddmm.mmmm and longitude is dddmm.mmmm. A success returns the shared tempPoint;
     * when a check fails, a new point at 0,0.
     */
    public static PointDElement get84CoordSys(String latitude, String longitude) {
        double px, py;
        String str_latitude, str_longitude;
        str_latitude = latitude;
        str_longitude = longitude;
        // Empty input skips parsing and falls through to the empty point at the end.
        if ((str_latitude.length() > 0) & (str_longitude.length() > 0)
                & (str_latitude != "0000.0000")
                & (str_longitude != "00000.0000")) {
            // Parsing errors are not caught here, so text that ChangeIntoDegree or parseDouble
            // rejects throws out of this method.
            py = Double.parseDouble(DealDegree(str_longitude));
            px = Double.parseDouble(DealDegree(str_latitude));
            // Only positive degrees, meaning north latitude and east longitude, reach the
            // projection.
            if ((py > 0) & (px > 0)) {
                tempPoint = GetXY(px, py);
                // Both grid coordinates must also be positive; a point that fails this check has
                // still overwritten tempPoint through GetXY.
                if ((tempPoint.x > 0) & (tempPoint.y > 0)) {
                    return tempPoint;
                }
            }
        }
        return new PointDElement();
    }
}
