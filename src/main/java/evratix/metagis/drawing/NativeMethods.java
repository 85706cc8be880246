/*
 * Declares the native entry points for images and drawing contexts, with every native object
 * passed as an int handle; the private constructor blocks instances.
 */
package evratix.metagis.drawing;

final class NativeMethods {
	private NativeMethods(){
		
	}
	
	//Image
	public native static int imageCreate(int[] pixels, int width, int height);
	public native static int imageGetBitmap(int hImage);
	public native static boolean imageSetBitmap(int hImage, int[] pixels, int width, int height);
	
	//DrawingContext
	public native static int drawingContextCreate(int hImage);	
	public native static int drawingContextGetHandle(int hDrawingContext);
}
