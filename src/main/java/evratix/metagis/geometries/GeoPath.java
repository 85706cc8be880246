/*
 * Path curve geometry; getSegments builds a new GeoSegmentCollection on this path's own handle
 * with each call.
 */
package evratix.metagis.geometries;

public class GeoPath extends GeoCurve implements IGeoPath {
	public GeoPath() {
		super(NativeMethods.geoPathCreate(), false);
	}
	
	GeoPath(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public GeometryType geometryType() {
		return GeometryType.PATH;
	}

	@Override
	public IGeoSegmentCollection getSegments() {
		return new GeoSegmentCollection(mHandle);
	}
}
