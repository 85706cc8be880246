package evratix.metagis.display;

import evratix.framework.system.IDisposable;
import evratix.metagis.drawing.IDrawingContext;
import evratix.metagis.geometries.IGeometry;

/**
 * <para>The ISymbol interface is implemented by all symbols. Typically this interface is 
 * not used by developers directly, except when creating custom symbols. A symbol's job 
 * is to draw a geometry on a map.</para>
 */
public interface ISymbol extends IDisposable
{
    /**
     * <para>Render symbol to a specified drawing context with the specified display transformation, 
     * the specified geometry and the specified rendering flages.</para>
     * @param drawingContext input parameter,drawing context of a screen display.
     * @param displayTransformation input parameter,display transformation of display.
     * @param geometry input parameter,a temporary geometry object to be rendered.
     * @param renderPhase The drawing phase.
     * <pre>
     * NONE             No rendering.
     * GEOGRAPHY        Render geographic features, such as coverages, shapefiles, and geodatabase layers.
     * ANNOTATION       Render annotation features.
     * SELECTION        Render selection.
     * </pre>
     */
    void render(IDrawingContext drawingContext, IDisplayTransformation displayTransformation, IGeometry geometry, RenderPhase renderPhase);
}
