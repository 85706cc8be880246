/*
 * Polygon geometry, created natively or wrapped from a handle, whose type is POLYGON and whose
 * area is read from the native polygon object.
 */
package evratix.metagis.geometries;

public class GeoPolygon extends GeoPolyCurve implements IGeoPolygon {
	public GeoPolygon() {
		super(NativeMethods.geoPolygonCreate(), false);
	}
	
	GeoPolygon(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public GeometryType geometryType() {
		return GeometryType.POLYGON;
	}
	
	@Override
	public double getArea(){
		return NativeMethods.geoPolygonGetArea(mHandle);
	}
}
