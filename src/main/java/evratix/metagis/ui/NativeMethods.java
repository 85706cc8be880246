/*
 * JNI entry points for this package: the native map view, tool commands, the controller layer and
 * the web map view's render calls. Every native object is passed and returned as an int handle.
 * The class cannot be instantiated, and only toolCommandCreate(UUID) has a Java body. The methods
 * do not load the native library themselves, so a call fails with UnsatisfiedLinkError unless the
 * library has been loaded elsewhere.
 */
package evratix.metagis.ui;

import java.util.UUID;

final class NativeMethods {

	private NativeMethods(){		
	}
	
	public static native int mapViewGetMap(int webMapViewHandle);
	
	public static native boolean mapViewGetVisible(int webMapViewHandle);
	
	public static native boolean mapViewSetBounds(int webMapViewHandle, int nLeft, int nTop, int nWidth, int nHeight);

	public static native boolean mapViewSetMap(int webMapViewHandle, int mapHandle);
	
	public static native boolean mapViewSetVisible(int webMapViewHandle, boolean visible);
	
	public static native int toolCommandControllerLayerCreate(int hMap, String layerID);
	
	/**
	 * The command identity arrives as the UUID's high 64 bits followed by its low 64 bits.
	 */
	public static native int toolCommandCreate(long classIDmostSigBits, long classIDleastSigBits);
	
	/**
	 * 将命令的 UUID 拆分为两个 long 后交给本机代码创建命令
	 */
	public static int toolCommandCreate(UUID classID) {
		return toolCommandCreate(classID.getMostSignificantBits(), classID.getLeastSignificantBits());
	}
	
	public static native boolean toolCommandExecute(int nCommandHandle, int nToolContextHandle);
	
	public static native boolean webMapViewCallWndProc(int webMapViewHandle, int messageID, int nLParam);
	
	public static native int webMapViewCreate();
	
	public static native boolean webMapViewFree(int webMapViewHandle);
	
	public static native boolean webMapViewPrepareAddToRenderQueue(int webMapViewHandle);
	
	/**
	 * Renders the drawing context hContext into a caller-supplied int array of width by height.
	 */
	public static native boolean webMapViewRender(int webMapViewHandle, int[] buffer,
			int width, int height, int hContext);
	
	/**
	 * Unlike webMapViewRender, this takes only the context handle and no pixel buffer.
	 */
	public static native boolean webMapViewRenderCore(int webMapViewHandle, int hContext);
	
}
