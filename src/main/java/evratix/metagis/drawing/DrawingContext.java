/*
 * Wraps a native drawing context that is created over an Image's native handle. The public
 * constructor makes a new native context, while createDrawingContext turns an existing handle into
 * a wrapper, reusing any wrapper that fromHandle already finds for it.
 */
package evratix.metagis.drawing;

import android.graphics.Canvas;

import evratix.metagis.system.GlobalRefObject;

public class DrawingContext extends GlobalRefObject implements IDrawingContext {
	private Image mImage;
	
	public DrawingContext(Image image)
	{
		// A fresh handle from the native create call is passed with addRef false; wrapping an
		// existing handle in createDrawingContext passes true.
		super(NativeMethods.drawingContextCreate(Image.getNativeHandle(image)), false);
		mImage = image;
	}
	
	protected DrawingContext(int hDrawingContext, boolean addRef){
		super(hDrawingContext, addRef);
	}
	
	public static IDrawingContext createDrawingContext(int hDrawingContext){		
		if (!isValidHandle(hDrawingContext))
		{
			return null;
		}	
		
		IDrawingContext drawingContext = (IDrawingContext)fromHandle(hDrawingContext);
		if (drawingContext == null)
		{
			drawingContext = new DrawingContext(hDrawingContext, true);
		}
		return drawingContext;
	}

	@Override
	public Canvas getCanvas() {
		return null;
	}
}
