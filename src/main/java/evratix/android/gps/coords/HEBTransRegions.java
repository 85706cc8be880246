/*
 * Forward and inverse spherical Web Mercator conversion, where 20037508.34 metres corresponds to
 * 180° on either axis.
 */
package evratix.android.gps.coords;

public class HEBTransRegions implements ICoordTrans {
	@Override
	public PointDElement LonLanToXY(PointDElement pt) {
	    double x=20037508.34*pt.x/180.0;  
	    // Latitude maps to ln(tan(45°+φ/2)), converted to degrees before scaling.
	    double y = Math.log(Math.tan((90+pt.y)*Math.PI/360.0))/(Math.PI/180.0);
	    y=20037508.34*y/180.0;
	    return new PointDElement(x, y);
	}

	@Override
	public PointDElement XYToLonLan(PointDElement pt) {
		double x = pt.x / 20037508.34 * 180.0;
		double y = pt.y / 20037508.34 * 180.0;
		y = 180 / Math.PI
				* (2 * Math.atan(Math.exp(y * Math.PI / 180.0)) - Math.PI / 2);
		return new PointDElement(x, y);
	}

}
