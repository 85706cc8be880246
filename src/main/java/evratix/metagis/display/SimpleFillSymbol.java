/*
 * Wraps a native simple fill symbol: the fill color, the outline line symbol and rendering are
 * each passed through the object's mHandle to the simpleFillSymbol natives. The outline getter
 * turns the native handle back into a Java line symbol through Symbol.createSymbol.
 */
package evratix.metagis.display;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.IDrawingContext;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.system.NativeRefObject;

/// <summary>
/// GEODATABASE: SimpleFillSymbol is a simple fill symbol class.
/// </summary>
/// <remarks>SimpleFillSymbol is a class for drawing polygon and multi-polygon 
/// geometries.</remarks>
public class SimpleFillSymbol extends Symbol implements ISimpleFillSymbol
{
    /// <summary>
    /// Instantiates an object of this class
    /// </summary>
	public SimpleFillSymbol() {
		// Passes addRef false because the handle is freshly created and not shared.
		super(NativeMethods.simpleFillSymbolCreate(), false);
	}
	
    /**
     * Package-private so that Symbol.createSymbol can wrap an existing handle, which it does with
     * addRef true.
     */
    SimpleFillSymbol(int hSymbol, boolean addRef) {
    	super(hSymbol, addRef);
    }
    
    public Color getColor()
    {
        int r = NativeMethods.simpleFillSymbolGetColor(mHandle);
        return Color.valueOf(r);
    }
    public void setColor(Color value)
    {
    	// A null color is ignored and leaves the native color unchanged.
    	if(value != null) {
    		NativeMethods.simpleFillSymbolSetColor(mHandle, value.getValue());
    	}
    }
    public ILineSymbol getLineSymbol()
    {
    	int hLineSymbol = NativeMethods.simpleFillSymbolGetLineSymbol(mHandle);
    	// An invalid handle means there is no outline, and the method returns null.
    	if (NativeRefObject.isValidHandle(hLineSymbol)) {
    		// createSymbol returns any wrapper already registered for the handle, otherwise builds
    		// one chosen by the native symbol type.
    		return (ILineSymbol) Symbol.createSymbol(hLineSymbol);
    	}
		return null;
    }
    public void setLineSymbol(ILineSymbol lineSymbol)
    {
    	int handle = NativeRefObject.getNativeHandle(lineSymbol);
    	// A symbol without a valid handle, null included, is skipped, so this setter cannot clear
    	// an existing outline.
    	if(NativeRefObject.isValidHandle(handle)) {
    		NativeMethods.simpleFillSymbolSetLineSymbol(mHandle, handle);
    	}
    }
	@Override
	public void render(IDrawingContext drawingContext,
			IDisplayTransformation displayTransformation, IGeometry geometry,
			RenderPhase renderPhase) {
		int hDrawingContext = NativeRefObject.getNativeHandle(drawingContext);
		int hDisplayTransformation = NativeRefObject.getNativeHandle(displayTransformation);
		int hGeometry = NativeRefObject.getNativeHandle(geometry);
		// renderPhase must not be null, since its int value is read here.
		int iRenderPhase = renderPhase.value();
		NativeMethods.simpleFillSymbolRender(mHandle, hDrawingContext, hDisplayTransformation, hGeometry, iRenderPhase);
	}
}
