/*
 * Disposable graphics element contract exposing its owning graphics layer, a settable geometry,
 * and visible and enabled flags.
 */
package evratix.metagis.carto;

import evratix.framework.system.IDisposable;
import evratix.metagis.geometries.IGeometry;

public interface IGraphicsElement extends IDisposable{
	IGraphicsLayer getGraphicsLayer();
	IGeometry getGeometry();
	void setGeometry(IGeometry value);
	
	boolean getVisible();
	void setVisible(boolean value);

	boolean getEnabled();
	void setEnabled(boolean value);
}
