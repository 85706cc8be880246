/*
 * Point geometry whose coordinates live in a native object; the constructors create it empty or at
 * x,y, or wrap an existing handle. Getters, setters, offsets and queryCoords each call the native
 * side directly with mHandle. toString formats both coordinates with eight decimals, so x=1.5
 * prints as 1.50000000, with the default locale's decimal separator.
 */
package evratix.metagis.geometries;

public final class GeoPoint extends Geometry implements IGeoPoint {

    public GeoPoint(){
    	this(NativeMethods.geoPointCreate(), false);
    }
    
    public GeoPoint(double x, double y){
    	this(NativeMethods.geoPointCreateXY(x, y), false);
    }
    
    GeoPoint(int handle, boolean addRef){
    	super(handle, addRef);
    }

	@Override
	public GeometryType geometryType() {
		return GeometryType.POINT;
	}
	
	@Override
	protected IGeometry createInstance()
	{
		return new GeoPoint();
	}
	
	@Override
	public void putCoords(double x, double y)
	{
		NativeMethods.geoPointPutCoords(mHandle, x, y);
	}
	
	@Override
	public void queryCoords(WKSPoint queryPoint)
	{
		// queryPoint must be non-null, because a null target throws NullPointerException on the
		// first assignment.
		queryPoint.x = NativeMethods.geoPointGetX(mHandle);
		queryPoint.y = NativeMethods.geoPointGetY(mHandle);
	}
	
	@Override
	public void offset(double x, double y)
	{
		NativeMethods.geoPointOffsetXY(mHandle, x, y);
	}
	
	@Override
	public void offset(GeoPoint offsetPoint)
	{
		// Reads the other point's handle field directly, so offsetPoint must be non-null.
		NativeMethods.geoPointOffsetPoint(mHandle, offsetPoint.mHandle);
	}
	
	@Override
	public double getX(){
		return NativeMethods.geoPointGetX(mHandle);
	}
	@Override
	public void setX(double value){
		NativeMethods.geoPointPutX(mHandle, value);
	}

	@Override
	public double getY(){
		return NativeMethods.geoPointGetY(mHandle);
	}
    
	@Override
	public void setY(double value){
		NativeMethods.geoPointPutY(mHandle, value);
	}
	
	@Override
    public String toString() {
		return String.format("{type=GeoPoint,x=%.8f,y=%.8f}", getX(), getY());
	}
}
