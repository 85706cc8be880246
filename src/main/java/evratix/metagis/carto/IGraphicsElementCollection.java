/*
 * Disposable collection of graphics elements that adds lookup, containment checks and removal by
 * element ID, plus get, insert, set, removeAt and indexOf by position.
 */
package evratix.metagis.carto;

import java.util.Collection;

import evratix.framework.system.IDisposable;

public interface IGraphicsElementCollection extends Collection<IGraphicsElement>, IDisposable
{
    IGraphicsElement get(int index);
    IGraphicsElement get(String graphicsElementID);
    
    boolean contains(String graphicsElementID);
    boolean remove(String graphicsElementID);
    
    void insert(int index, IGraphicsElement graphicsElement);
    void removeAt(int index);
    void set(int index, IGraphicsElement graphicsElement);
    int indexOf(IGraphicsElement graphicsElement);
}
