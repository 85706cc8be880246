/*
 * Declares the JNI entry points that the display wrappers call, one static native method per
 * native operation, grouped by the interface it serves. Native objects travel as int handles: each
 * wrapper passes its own mHandle plus the handles of any argument objects, so no Java object
 * crosses the boundary. Colors cross as packed int ARGB values and enums as their int value(),
 * which the wrappers convert with Color.valueOf, getValue and value(). Most setters report a
 * boolean, but the wrappers shown here discard it, so a failed native set goes unnoticed on the
 * Java side.
 */
package evratix.metagis.display;

final class NativeMethods {
	
	/**
	 * The private constructor makes the class a pure holder of static natives that is never
	 * instantiated.
	 */
	private NativeMethods() {}
	
	/* for IScreenDisplay */
	
	public static native int screenDisplayGetDisplayTransformation(int hScreenDisplay);
	public static native boolean screenDisplaySetDisplayTransformation(int hScreenDisplay, int hDisplayTransformation);

	
	/* for ISymbol */
	
	public static native int symbolGetType(int hSymbol);
	/**
	 * iRenderPhase is RenderPhase.value(), so ALL arrives as 7, the three bits of GEOGRAPHY,
	 * ANNOTATION and SELECTION OR-ed together.
	 */
	public static native boolean symbolRender(int hSymbol, int hDrawingContext, int hDisplayTransformation, int hGeometry, int iRenderPhase);
	
	/* for IMarkerSymbol */
	
	public static native int markerSymbolGetColor(int hMarkerSymbol);
	/**
	 * argb comes from Color.getValue(), and the matching getter's int is turned back into a Color
	 * with Color.valueOf.
	 */
	public static native boolean markerSymbolSetColor(int hMarkerSymbol, int argb);
	
	public static native float markerSymbolGetXOffset(int hMarkerSymbol);
	public static native boolean markerSymbolSetXOffset(int hMarkerSymbol, float value);
	
	public static native float markerSymbolGetYOffset(int hMarkerSymbol);
	public static native boolean markerSymbolSetYOffset(int hMarkerSymbol, float value);
	
	
	/* for IImageMarkerSymbol */
	public static native int imageMarkerSymbolCreate();
	
	public static native int imageMarkerSymbolGetBackColor(int hImageMarkerSymbol);
	public static native boolean imageMarkerSymbolSetBackColor(int hImageMarkerSymbol, int argb);
	
	public static native int imageMarkerSymbolGetTransparentColor(int hImageMarkerSymbol);
	public static native boolean imageMarkerSymbolSetTransparentColor(int hImageMarkerSymbol, int argb);
	
	public static native int imageMarkerSymbolGetImage(int hImageMarkerSymbol);
	/**
	 * hImage is the native handle of an IImage, and the getter returns a fresh handle that
	 * ImageMarkerSymbol wraps with Image.createImage.
	 */
	public static native boolean imageMarkerSymbolSetImage(int hImageMarkerSymbol, int hImage);
	
	/* for ISimpleLineSymbol */
	
	public static native int simpleLineSymbolCreate();
	
	public static native int simpleLineSymbolGetColor(int hSimpleLineSymbol);
	/**
	 * The simple line and fill setters return void rather than the boolean that the other groups
	 * return.
	 */
	public static native void simpleLineSymbolSetColor(int hSimpleLineSymbol, int argb);
	
	public static native float simpleLineSymbolGetWidth(int hSimpleLineSymbol);
	public static native void simpleLineSymbolSetWidth(int hSimpleLineSymbol, float value);
	
	/**
	 * Renders a simple line symbol directly, without going through the generic symbolRender.
	 */
	public static native void simpleLineSymbolRender(int hSimpleLineSymbol, int hDrawingContext, int hDisplayTransformation, int hGeometry, int iRenderPhase);
	
	/* for ISimpleFillSymbol */
	
	public static native int simpleFillSymbolCreate();
	
	public static native int simpleFillSymbolGetColor(int hSimpleFillSymbol);
	public static native void simpleFillSymbolSetColor(int hSimpleLineSymbol, int argb);
	
	public static native int simpleFillSymbolGetLineSymbol(int hSimpleFillSymbol);
	public static native void simpleFillSymbolSetLineSymbol(int hSimpleFillSymbol, int hSimpleLineSymbol);
	
	public static native void simpleFillSymbolRender(int hSimpleFillSymbol, int hDrawingContext, int hDisplayTransformation, int hGeometry, int iRenderPhase);
	
	/* for IDisplayTransformation */
	
	public static native double displayTransformationGetResolution(int hDisplayTransformation);
	public static native boolean displayTransformationSetResolution(int hDisplayTransformation, double value);
	
	/**
	 * These getters return nothing but a flag: the caller passes the handle of an envelope, or of
	 * a rectangle for the device frame, which the native side fills in.
	 */
	public static native boolean displayTransformationGetBounds(int hDisplayTransformation, int hEnvelope);
	public static native boolean displayTransformationSetBounds(int hDisplayTransformation, int hEnvelope);

	public static native boolean displayTransformationGetDeviceFrame(int hDisplayTransformation, int hRect);
	/**
	 * The device frame is set from four separate ints rather than from a rectangle handle, unlike
	 * its getter.
	 */
	public static native boolean displayTransformationSetDeviceFrame(int hDisplayTransformation, int left, int top, int with, int height);
	
	public static native boolean displayTransformationGetFittedBounds(int hDisplayTransformation, int hEnvelope);
	
	/**
	 * The map point's X and Y come back through the two result handles rather than through a
	 * return value.
	 */
	public static native boolean displayTransformationQueryToMapPoint(int hDisplayTransformation, int hDevicePoint, int hResultX, int hResultY);
	
	/**
	 * Coordinates cross as primitive arrays with a start offset and a count, and the direction
	 * flags arrive as TransformationEnum.value().
	 */
	public static native boolean displayTransformationTransformCoords(int hDisplayTransformation, double[] sources, int sourceOffset, int[] targets, int targetOffset, 
			int count, int tranformation);
	
	public static native boolean displayTransformationTransformRect(int hDisplayTransformation, int hEnvelope, int hRect, int transformation);	

	
	public static native boolean displayTransformationFromMapPoint(int hDisplayTransformation, int hMapPoint, int hDevicePoint);
	/**
	 * Does the same as displayTransformationFromMapPoint but takes raw map coordinates, so no
	 * geometry handle is needed.
	 */
	public static native boolean displayTransformationFromMapPointXY(int hDisplayTransformation, double x, double y, int hDevicePoint);
}
