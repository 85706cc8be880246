/*
 * Layer that holds a collection of graphics elements, with an enabled state and its container
 * layer.
 */
package evratix.metagis.carto;

public interface IGraphicsLayer extends ILayer {
	
	public IContainerGraphicsLayer getContainerGraphicsLayer();
	
	IGraphicsElementCollection getGraphicsElements();
	
	boolean getEnabled();

	void setEnabled(boolean value);
}
