/*
 * Converts longitude/latitude in degrees to spherical (Web) Mercator meters and back. LonLanToXY
 * scales longitude linearly and maps latitude through ln(tan(45°+lat/2)), and XYToLonLan inverts
 * both via atan(exp(...)). 20037508.34 is the projected half-circumference, so longitude 180 gives
 * x 20037508.34.
 */
package com.elmeza.location.coords;

import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.PointDElement;

public class HEBTransRegions implements ICoordTrans {

    @Override
    public PointDElement LonLanToXY(PointDElement p) {
        double x = p.x * 20037508.34d / 180d;
        double y = Math.log(Math.tan((90d + p.y) * Math.PI / 360d)) / (Math.PI / 180d);
        y = y * 20037508.34d / 180d;
        PointDElement cp = new PointDElement(x, y);
        return cp;
    }

    @Override
    public PointDElement XYToLonLan(PointDElement p) {
        double x = p.x / 20037508.34d * 180d;
        double y = p.y / 20037508.34d * 180d;
        y = 180d / Math.PI * (2d * Math.atan(Math.exp(y * Math.PI / 180d)) - Math.PI / 2d);
        PointDElement ll = new PointDElement(x, y);
        return ll;
    }
}
