/*
 * Ring geometry, a GeoPath subtype with type RING, whose area and exterior flag are read from the
 * native ring object, while segment access is inherited from GeoPath.
 */
package evratix.metagis.geometries;

public class GeoRing extends GeoPath implements IGeoRing {
	public GeoRing() {
		super(NativeMethods.geoRingCreate(), false);
	}
	
	GeoRing(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public GeometryType geometryType() {
		return GeometryType.RING;
	}

	@Override
	public double getArea() {
		 return NativeMethods.geoRingGetArea(mHandle);
	}

	@Override
	public boolean isExterior() {
		return NativeMethods.geoRingIsExterior(mHandle);
	}

}
