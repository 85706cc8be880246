/*
 * Rectangle geometry given by minimum and maximum x and y, held in a native object and built empty
 * or from four bounds. Each accessor checks disposal and then reads one native value. queryCoords
 * copies all four bounds into a caller's WKSEnvelope, and putCoords replaces all four in a single
 * native call. createInstance returns a new empty envelope.
 */
package evratix.metagis.geometries;

public final class GeoEnvelope extends Geometry implements IGeoEnvelope {

	public GeoEnvelope() {
		super(NativeMethods.geoEnvelopeCreate(), false);		
	}
	
	 public GeoEnvelope(double xMin, double yMin, double xMax, double yMax) {
		 super(NativeMethods.geoEnvelopeCreateLTRB(xMin, yMin, xMax, yMax), false);
	 }
	 
	 /**
	  * Package-private constructor that wraps an existing native envelope handle, passing addRef
	  * through to the base class.
	  */
	 GeoEnvelope(int handle, boolean addRef) {
		 super(handle, addRef);
	 }
	

	@Override
	public GeometryType geometryType() {
		return GeometryType.ENVELOPE;
	}

	@Override
	protected IGeometry createInstance()
	{
		return new GeoEnvelope();
	}
	
	@Override
	public void queryCoords(WKSEnvelope queryEnvelope)
	{
		// A null target throws NullPointerException before the disposal check, so a disposed
		// envelope given null reports the null argument.
		if (queryEnvelope == null)
		{
			throw new NullPointerException();
		}
		checkDisposed();
		
		
		// Each bound comes from its own native call, which fills the caller's object in place
		// instead of allocating a new one.
		queryEnvelope.xMin = NativeMethods.geoEnvelopeGetXMin(mHandle);
		queryEnvelope.yMin= NativeMethods.geoEnvelopeGetYMin(mHandle);
		queryEnvelope.xMax = NativeMethods.geoEnvelopeGetXMax(mHandle);
		queryEnvelope.yMax = NativeMethods.geoEnvelopeGetYMax(mHandle);
	}
	
	@Override
	public void putCoords(double xMin, double yMin, double xMax, double yMax)
	{
		checkDisposed();
		NativeMethods.geoEnvelopePutCoords(mHandle, xMin, yMin, xMax, yMax);
	}

	@Override
	public double getXMin() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetXMin(mHandle);
	}

	@Override
	public double getYMin() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetYMin(mHandle);
	}

	@Override
	public double getXMax() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetXMax(mHandle);
	}

	@Override
	public double getYMax() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetYMax(mHandle);
	}

	@Override
	public double getWidth() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetWidth(mHandle);
	}

	@Override
	public double getHeight() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetHeight(mHandle);
	}

	@Override
	public double getLength() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetLength(mHandle);
	}

	public double getArea() {
		checkDisposed();
		return NativeMethods.geoEnvelopeGetArea(mHandle);
	}
	
}
