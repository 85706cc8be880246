/*
 * Composite layer that is itself a collection of graphics layers, adding access by position and by
 * layer ID, insertion, replacement and index lookup.
 */
package evratix.metagis.carto;

import java.util.Collection;

public interface IContainerGraphicsLayer extends ICompositeLayer, Collection<IGraphicsLayer>
{
	
    IGraphicsLayer get(int index);
    IGraphicsLayer get(String layerID);
    
    boolean contains(String layerID);
    boolean remove(String layerID);
    
    void insert(int index, IGraphicsLayer graphicsLayer);
    void removeAt(int index);
    void set(int index, IGraphicsLayer graphicsLayer);
    int indexOf(IGraphicsLayer graphicsLayer);
}
