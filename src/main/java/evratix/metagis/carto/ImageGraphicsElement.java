/*
 * Wraps a native image graphics element and narrows the checks inherited from FillGraphicsElement.
 * The public constructors create the native object from an optional id and owning layer, then hand
 * its handle to the protected wrapping constructor. The geometry and symbol hooks turn any
 * base-class rejection into an exception and add their own type restriction.
 */
package evratix.metagis.carto;

import evratix.metagis.display.IImageMarkerSymbol;
import evratix.metagis.display.ISymbol;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.geometries.IGeometry;

/*
    <summary>
    图片图形元素，即一个图片对象，包含一个图片符号。
    </summary>
*/
public class ImageGraphicsElement extends FillGraphicsElement implements IImageGraphicsElement {

    public ImageGraphicsElement() {
        this(null,null);
    }
    
    public ImageGraphicsElement(String elemID) {
        this(elemID,null);
    }
    
    public ImageGraphicsElement(String elemID,IGraphicsLayer layer) {
		// A null layer is passed through getNativeHandle, so an element can be created with no
		// owning layer.
		this(NativeMethods.imageGraphicsElementCreate(elemID, getNativeHandle(layer)),false);
	}

    protected ImageGraphicsElement(int handle,boolean addRef) {
		super(handle, addRef);
	}

    /**
     * A false result from the base check becomes an IllegalArgumentException, so this override
     * never returns false; null passes, and a non-null geometry must be an IGeoPoint.
     */
    @Override
    protected boolean onGeometryChecked(IGeometry value) {
        if (!super.onGeometryChecked(value)) {
            throw new IllegalArgumentException();
        }
        if (value != null && !(value instanceof IGeoPoint)) {
            throw new IllegalArgumentException();
        }
        return true;
    }

    /**
     * Same pattern as the geometry hook: null passes, and any non-null symbol that is not an
     * IImageMarkerSymbol is rejected with IllegalArgumentException.
     */
    @Override
    protected boolean onSymbolChecked(ISymbol value) {
        if (!super.onSymbolChecked(value)) {
            throw new IllegalArgumentException();
        }
        if (value != null && !(value instanceof IImageMarkerSymbol)) {
            throw new IllegalArgumentException();
        }
        return true;
    }
}
