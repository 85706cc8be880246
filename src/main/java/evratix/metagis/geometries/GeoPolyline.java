/*
 * Polyline geometry created natively or wrapped from an existing handle, reporting type POLYLINE.
 */
package evratix.metagis.geometries;

public class GeoPolyline extends GeoPolyCurve implements IGeoPolyline {
	public GeoPolyline() {
		super(NativeMethods.geoPolylineCreate(), false);
	}

	GeoPolyline(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public GeometryType geometryType() {
		return GeometryType.POLYLINE;
	}
}
