/*
 * Straight segment geometry, created natively or wrapped from an existing handle, that reports its
 * type as LINE.
 */
package evratix.metagis.geometries;

public class GeoLine extends GeoSegment implements IGeoLine {
	public GeoLine() {
		super(NativeMethods.geoLineCreate(), false);
	}
	
	GeoLine(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public GeometryType geometryType() {
		return GeometryType.LINE;
	}

}
