/*
 * Wraps a native simple line symbol, passing color, width and render calls through mHandle to the
 * simpleLineSymbol natives. Colors convert between Color and packed int ARGB, and a fill symbol's
 * outline is returned as an instance of this class by Symbol.createSymbol.
 */
package evratix.metagis.display;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.IDrawingContext;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.system.NativeRefObject;

/// <summary>
    /// GEODATABASE: SimpleLineSymbol is a simple line symbol class.
    /// </summary>
    /// <remarks>SimpleLineSymbol is a class for drawing line and multi-polygon 
    /// geometries.</remarks>
    public class SimpleLineSymbol extends Symbol implements ISimpleLineSymbol
    {
        /// <summary>
        /// Instantiates an object of this class.
        /// </summary>
    	public SimpleLineSymbol() {
    		// The handle comes from simpleLineSymbolCreate, so no extra AddRef is taken.
    		super(NativeMethods.simpleLineSymbolCreate(), false);
    	}
    	
    	/**
    	 * Used by Symbol.createSymbol when the native type is a simple line, passing addRef true
    	 * for a shared handle.
    	 */
    	SimpleLineSymbol(int hSymbol, boolean addRef) {
    		super(hSymbol, addRef);
    	}
    	
        public Color getColor()
        {
        	int value = NativeMethods.simpleLineSymbolGetColor(mHandle);
			return Color.valueOf(value);
        }
        public void setColor(Color value)
        {
        	// A null color is ignored and keeps the current native color.
        	if(value != null) {
        		NativeMethods.simpleLineSymbolSetColor(mHandle, value.getValue());
        	}
        }
        public float getWidth()
        {
            return NativeMethods.simpleLineSymbolGetWidth(mHandle);
        }
        public void setWidth(float value)
        {
            // Width is in pixels and is stored natively, and no range is checked here.
            NativeMethods.simpleLineSymbolSetWidth(mHandle, value);
        }
		@Override
		public void render(IDrawingContext drawingContext,
				IDisplayTransformation displayTransformation,
				IGeometry geometry, RenderPhase renderPhase) {
			int hDrawingContext = NativeRefObject.getNativeHandle(drawingContext);
			int hDisplayTransformation = NativeRefObject.getNativeHandle(displayTransformation);
			int hGeometry = NativeRefObject.getNativeHandle(geometry);
			// The phase is sent as its int value, so ALL arrives as 7, and a null phase throws
			// before the native call.
			int iRenderPhase = renderPhase.value();
			NativeMethods.simpleLineSymbolRender(mHandle, hDrawingContext, hDisplayTransformation, hGeometry, iRenderPhase);
		}
    }
