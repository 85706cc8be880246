/*
 * Composite layer that is a collection of tile layers, with access by index and ID, insert,
 * replace and index lookup.
 */
package evratix.metagis.carto;

import java.util.Collection;

public interface IContainerTileLayer extends ICompositeLayer, Collection<ITileLayer>
{
    ITileLayer get(int index);
    ITileLayer get(String layerID);
    boolean contains(String layerID);
    boolean remove(String layerID);
    void insert(int index, ITileLayer tileLayer);
    void removeAt(int index);
    void set(int index, ITileLayer tileLayer);
    int indexOf(ITileLayer tileLayer);
}
