package evratix.metagis.geometries;

import evratix.metagis.system.GlobalRefObject;

/**
 * Base of the geometry wrappers. A native geometry is wrapped once; createGeometry returns the
 * live wrapper of a handle, or builds the subtype matching the native type.
 */
public abstract class Geometry extends GlobalRefObject implements IGeometry {

	protected Geometry(int handle, boolean addRef) {
		super(handle, addRef);
	}

	public static IGeometry createGeometry(int hGeometry) {
		IGeometry geometry = (IGeometry) GlobalRefObject.fromHandle(hGeometry);
		if (geometry != null)
			return geometry;
		if (!isValidHandle(hGeometry))
			throw new NullPointerException();
		switch (GeometryType.parse(NativeMethods.geometryGetType(hGeometry))) {
		case POINT:
			return new GeoPoint(hGeometry, true);
		case ENVELOPE:
			return new GeoEnvelope(hGeometry, true);
		case LINE:
			return new GeoLine(hGeometry, true);
		case PATH:
			return new GeoPath(hGeometry, true);
		case RING:
			return new GeoRing(hGeometry, true);
		case POLYLINE:
			return new GeoPolyline(hGeometry, true);
		case POLYGON:
			return new GeoPolygon(hGeometry, true);
		default:
			return null;
		}
	}

	@Override
	public abstract GeometryType geometryType();

	/**
	 * A new empty geometry of the same kind; only points and envelopes make one.
	 */
	protected IGeometry createInstance() {
		return null;
	}

	@Override
	public IGeoEnvelope getEnvelope() {
		checkDisposed();
		int hEnvelope = NativeMethods.geometryGetEnvelope(mHandle);
		return isValidHandle(hEnvelope) ? new GeoEnvelope(hEnvelope, false) : null;
	}

	@Override
	public boolean isEmpty() {
		checkDisposed();
		return NativeMethods.geometryIsEmpty(mHandle);
	}
}
