/*
 * Layer contract for a layer that holds child layers and reports how many it has.
 */
package evratix.metagis.carto;

public interface ICompositeLayer extends ILayer {
	ILayerCollection getLayers();
	int getLayerCount();
}
