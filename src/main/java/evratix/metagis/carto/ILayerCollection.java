/*
 * Disposable collection of layers with get, insert, set, removeAt and indexOf by position, plus
 * lookup, containment checks and removal by ID.
 */
package evratix.metagis.carto;

import java.util.Collection;

import evratix.framework.system.IDisposable;

public interface ILayerCollection extends Collection<ILayer>, IDisposable {
    
    ILayer get(int index);
    ILayer get(String id);

    boolean contains(String id);
    boolean remove(String id);
    
    void insert(int index, ILayer layer);
    void removeAt(int index);
    void set(int index, ILayer layer);
    int indexOf(ILayer layer);
}
