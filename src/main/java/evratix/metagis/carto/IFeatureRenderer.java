/*
 * Disposable renderer contract that reports an integer type and draws the features from a cursor
 * into a drawing context, through a display transformation, for one render phase.
 */
package evratix.metagis.carto;

import evratix.framework.system.IDisposable;
import evratix.metagis.data.IFeatureCursorReader;
import evratix.metagis.display.IDisplayTransformation;
import evratix.metagis.display.RenderPhase;
import evratix.metagis.drawing.DrawingContext;

public interface IFeatureRenderer extends IDisposable{
	
	int GetType();
	
	void Render(DrawingContext drawingContext, 
			IFeatureCursorReader pCursor, 
			IDisplayTransformation pTransformation,
			RenderPhase renderPhase);
}
