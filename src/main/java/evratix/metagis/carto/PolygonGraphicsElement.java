/*
 * A graphics element for polygons. Each public constructor leads to the native create call, and
 * the two overrides narrow geometry to IGeoPolygon and symbols to ISimpleFillSymbol, turning any
 * rejection into IllegalArgumentException.
 */
package evratix.metagis.carto;

import evratix.metagis.display.ISimpleFillSymbol;
import evratix.metagis.display.ISymbol;
import evratix.metagis.geometries.IGeoPolygon;
import evratix.metagis.geometries.IGeometry;

public class PolygonGraphicsElement extends FillGraphicsElement 
	implements IPolygonGraphicsElement {
		
	public PolygonGraphicsElement()
	{
		this(null, null);
	}
	
	public PolygonGraphicsElement(String elemID)
	{
		this(elemID, null);
	}
	
	public PolygonGraphicsElement(String elemID, IGraphicsLayer layer)
	{
		// Wraps the new native element with addRef false, so this object takes the reference the
		// create call returned.
		this(NativeMethods.polygonGraphicsElementCreate(
			elemID, getNativeHandle(layer)), false);
	}
	
	protected PolygonGraphicsElement(int handle, boolean addRef)
	{
		super(handle, addRef);
	}
	
	@Override
	protected boolean onGeometryChecked(IGeometry value) {
		// A false from the parent check throws instead of returning false, so callers never see
		// false from this override; null passes on to the type test.
		if (!super.onGeometryChecked(value)) {
			throw new IllegalArgumentException();
		}
		if (value != null && !(value instanceof IGeoPolygon)) {
			throw new IllegalArgumentException();
		}
		return true;
	}
	
	@Override
	protected boolean onSymbolChecked(ISymbol value) {
		if (!super.onSymbolChecked(value)) {
			throw new IllegalArgumentException();
		}
		if (value != null && !(value instanceof ISimpleFillSymbol)) {
			throw new IllegalArgumentException();
		}
		return true;
	}
}
