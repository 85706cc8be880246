/*
 * Abstract base for curve geometries that reads length and closed state from the native object
 * behind mHandle.
 */
package evratix.metagis.geometries;

public abstract class GeoCurve extends Geometry implements IGeoCurve {
	protected GeoCurve(int handle, boolean addRef){
		super(handle, addRef);
	}
	
	public double getLength(){
		return NativeMethods.geoCurveGetLength(mHandle);
	}
	
	public boolean isClosed(){
		 return NativeMethods.geoCurveIsClosed(mHandle);
	}
}
