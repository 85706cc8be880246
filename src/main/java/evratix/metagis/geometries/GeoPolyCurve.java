package evratix.metagis.geometries;

import evratix.metagis.system.NativeRefObject;

/**
 * Abstract base for curves made of several parts; getGeometries returns null when the native
 * geometries handle is invalid and otherwise a GeometryCollection wrapper.
 */
public abstract class GeoPolyCurve extends GeoCurve implements IGeoPolyCurve {
	protected GeoPolyCurve(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public IGeometryCollection getGeometries() {
		int hGeometries = NativeMethods.geoPolyCurveGetGeometries(mHandle);
		return NativeRefObject.isValidHandle(hGeometries) ? new GeometryCollection(mHandle) : null;
	}

}
