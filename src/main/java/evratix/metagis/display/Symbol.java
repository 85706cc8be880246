package evratix.metagis.display;

import evratix.framework.system.NotSupportedException;
import evratix.metagis.drawing.IDrawingContext;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.system.GlobalRefObject;

/**
 * This class is a generic symbol class, it only implements interfaces. 
 */
public class Symbol extends GlobalRefObject implements ISymbol
{
    /**
     * These codes must match what symbolGetType returns. Any other code makes createSymbol throw
     * NotSupportedException.
     */
    private static final int SYMBOL_SIMPLE_LINE = 1;
    private static final int SYMBOL_SIMPLE_FILL = 2;
    private static final int SYMBOL_IMAGE_MARKER = 3;

    /**
     * <para>Constructor for subclass</para>
     * <para>When the addRef parameter is true, Metagis applications increment the 
     * referenced count of native ISymbol to ensure that the referenced count can 
     * truely reflect that the symbol is still be used.</para>
     * @param hSymbol A valid native ISymbol handle indicates an ISymbol instance in native world.
     * @param addRef indicate whether calling AddRef() internally or not.
     */
    protected Symbol(int hSymbol, boolean addRef)
    {
        super(hSymbol, addRef);
    }

    /**
     * <para>Create an symbol object.</para>
     * <para>Returns the existing Java object for the handle if there is one, otherwise wraps 
     * the native symbol in the subtype matching its native type, such as SimpleLineSymbol, 
     * SimpleFillSymbol or ImageMarkerSymbol.</para>
     * @param hSymbol A valid native ISymbol handle indicates an ISymbol instance in native world.
     * @return a symbol object with this native handle.
     */
    public static ISymbol createSymbol(int hSymbol) {
        // The lookup comes first, so a handle that already has a wrapper returns that same object
        // and skips both the validity check and the native type query.
        ISymbol symbol = (ISymbol) GlobalRefObject.fromHandle(hSymbol);
        
        if(symbol == null) {
        	if(!GlobalRefObject.isValidHandle(hSymbol))
                throw new NullPointerException();
            
        	int type = NativeMethods.symbolGetType(hSymbol);
        	switch(type) {
        	case SYMBOL_IMAGE_MARKER:
        		// addRef is true because the handle already exists natively and the new wrapper
        		// needs its own reference.
        		symbol = new ImageMarkerSymbol(hSymbol, true);
        		break;
        	case SYMBOL_SIMPLE_FILL:
        		symbol = new SimpleFillSymbol(hSymbol, true);
        		break;
        	case SYMBOL_SIMPLE_LINE:
        		symbol = new SimpleLineSymbol(hSymbol, true);
        		break;
        	default:
        		throw new NotSupportedException();
        	}
        }
        
        return symbol;
    }
    
    @Override
    public void render(IDrawingContext drawingContext, IDisplayTransformation displayTransformation, IGeometry geometry, RenderPhase renderPhase)
    {
        // Disposal is checked before any argument is converted, so a disposed symbol fails before
        // touching native code.
        checkDisposed();
        
        int hDrawingContext = getNativeHandleThrowError(drawingContext);
        int hDisplayTransformation = getNativeHandleThrowError(displayTransformation);
        int hGeometry = getNativeHandleThrowError(geometry);
        int iRenderPhase = renderPhase.value();
        
        NativeMethods.symbolRender(mHandle, hDrawingContext, hDisplayTransformation, hGeometry, iRenderPhase);
    }
}
