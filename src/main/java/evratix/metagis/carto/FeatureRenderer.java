/*
 * Wraps a native feature renderer handle and forwards type queries and drawing to native code.
 * createFeatureRenderer asks the native side for the renderer type and builds a
 * SimpleFeatureRenderer only for type 1. It returns null for an invalid handle or any other type.
 * Render resolves the native handles of the drawing context, cursor and transformation, and calls
 * native rendering only when all three are valid.
 */
package evratix.metagis.carto;

import evratix.metagis.data.IFeatureCursorReader;
import evratix.metagis.display.IDisplayTransformation;
import evratix.metagis.display.RenderPhase;
import evratix.metagis.drawing.DrawingContext;
import evratix.metagis.system.NativeRefObject;

public abstract class FeatureRenderer extends NativeRefObject
		implements IFeatureRenderer {
	
	public static final int FEATURE_RENDERER_SIMPLE = 1;
	
	static IFeatureRenderer createFeatureRenderer(int handle)
	{
		if(isValidHandle(handle))
		{
			final boolean addRef = true;
			int type = NativeMethods.featureRendererGetType(handle);
			
			if(type == FEATURE_RENDERER_SIMPLE)
			{
				return new SimpleFeatureRenderer(handle,addRef);
			}
		}
		
		return null;
	}
	
	FeatureRenderer(int handle, boolean addRef) {
		super(handle, addRef);
	}

	@Override
	public int GetType()
	{
		return NativeMethods.featureRendererGetType(mHandle);
	}	
	
	@Override
	public void Render(DrawingContext drawingContext,
			IFeatureCursorReader pCursor,
			IDisplayTransformation pTransformation, RenderPhase renderPhase)
	{
		int drawingHandle = NativeRefObject.getNativeHandle(drawingContext);
		int cursorHandle = NativeRefObject.getNativeHandle(pCursor);
		int transformationHandle = NativeRefObject.getNativeHandle(pTransformation);
		
		// If any of the three handles is invalid, the call does nothing and reports no error.
		if(isValidHandle(drawingHandle) 
			&& isValidHandle(cursorHandle)
			&& isValidHandle(transformationHandle))
		{
			NativeMethods.featureRendererRender(mHandle,
					drawingHandle,
					cursorHandle,
					transformationHandle,
					renderPhase.value());
		}		
	}
}
