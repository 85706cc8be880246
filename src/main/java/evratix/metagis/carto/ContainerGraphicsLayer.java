/*
 * Composite layer whose children must be graphics layers. Each collection method fetches the child
 * list through getLayers, which creates it on first use, and forwards the call unchanged. The
 * inner collection rejects any layer that is not a GraphicsLayer. It also points each updated
 * graphics layer back at this container. The iterator walks the children by index through get(int)
 * and does not support removal.
 */
package evratix.metagis.carto;

import java.util.Collection;
import java.util.Iterator;

import evratix.framework.system.NotSupportedException;

/**
 * 图形图层容器。
 * 
 */
public class ContainerGraphicsLayer extends CompositeLayer implements IContainerGraphicsLayer {
    ContainerGraphicsLayer(int handle, boolean addRef) {
        super(handle, addRef);
    }
    
    public ContainerGraphicsLayer() {
        this((IMap)null, (String)null);
    }
	
	public ContainerGraphicsLayer(IMap map, String layerID){
	    super(NativeMethods.containerGraphicsLayerCreate(getNativeHandle(map), layerID), false);
	}

	/**
	 * 工具方法
	 */
	public boolean add(IGraphicsLayer object){
	    // Each forwarding method reads the list through getLayers, so the first call of any of
	    // them creates the native collection wrapper.
	    ILayerCollection layers = this.getLayers();
	    return layers.add(object);
	}
	
	public boolean addAll(Collection<? extends IGraphicsLayer> collection){
	    ILayerCollection layers = this.getLayers();
	    return layers.addAll(collection);
	}
	
	public void clear(){
	    ILayerCollection layers = this.getLayers();
	    layers.clear();
	}
	
	public boolean contains(Object object){
	    ILayerCollection layers = this.getLayers();
	    return layers.contains(object);
	}
	
	public boolean containsAll(Collection<?> collection){
	    ILayerCollection layers = this.getLayers();
	    return layers.containsAll(collection);
	}
	
	public boolean isEmpty(){
	    ILayerCollection layers = this.getLayers();
	    return layers.isEmpty();
	}
	
	public Iterator<IGraphicsLayer> iterator(){
	    // The iterator reads through this container's get(int). It does not hold its own copy of
	    // the children.
	    return new SimpleIterator(this);
	}
	
	public boolean remove(Object object){
	    ILayerCollection layers = this.getLayers();
	    return layers.remove(object);
	}
	
	public boolean removeAll(Collection<?> collection){
	    ILayerCollection layers = this.getLayers();
	    return layers.removeAll(collection);
	}
	
	public boolean retainAll(Collection<?> collection){
	    ILayerCollection layers = this.getLayers();
	    return layers.retainAll(collection);
	}
	
	public int size(){
	    ILayerCollection layers = this.getLayers();
	    return layers.size();
	}
	
	public Object[] toArray(){
	    ILayerCollection layers = this.getLayers();
	    return layers.toArray();
	}
	    
    public <T> T[] toArray(T[] array){
        ILayerCollection layers = this.getLayers();
        return layers.toArray(array);
    }
    
    public boolean contains(String layerID){
        ILayerCollection layers = this.getLayers();
        return layers.contains(layerID);
    }
    
    public void insert(int index, IGraphicsLayer layer){
        ILayerCollection layers = this.getLayers();
        layers.insert(index, layer);
    }
    
    public int indexOf(IGraphicsLayer layer){
        ILayerCollection layers = this.getLayers();
        return layers.indexOf(layer);
    }
    
    public boolean remove(String layerID){
        ILayerCollection layers = this.getLayers();
        return layers.remove(layerID);
    }
    
    public void removeAt(int index){
        ILayerCollection layers = this.getLayers();
        layers.removeAt(index);
    }
    
    public IGraphicsLayer get(int index){
        ILayerCollection layers = this.getLayers();
        // The cast relies on checkLayer, which admits only GraphicsLayer instances into this
        // collection.
        return (IGraphicsLayer)layers.get(index);
    }
    
    public void set(int index, IGraphicsLayer object){
        ILayerCollection layers = this.getLayers();
        layers.set(index, object);
    }
    
    public IGraphicsLayer get(String layerID){
        ILayerCollection layers = this.getLayers();
        return (IGraphicsLayer)layers.get(layerID);
    }
    
    @Override
    protected LayerCollection createLayers(int handle){
        // Gives the collection a back-reference to this container so that onLayerUpdated can
        // attach each child to it.
        LayerCollection layers = new GraphicsLayerCollection(this, handle);
        return layers; 
    }
    
    private static final class GraphicsLayerCollection extends LayerCollection {
        GraphicsLayerCollection(ContainerGraphicsLayer containerGraphicsLayer, int handle){
            super(handle);
            
            mContainerGraphicsLayer = containerGraphicsLayer;
        }
        
        private final ContainerGraphicsLayer mContainerGraphicsLayer;
        
        
        /**
         * A layer of the wrong type raises NotSupportedException instead of returning false, so
         * this method never returns false.
         */
        protected boolean checkLayer(ILayer layer){
            if(!(layer instanceof GraphicsLayer)){
                throw new NotSupportedException();
            }
            
            return true;
        }
        
        protected void onLayerUpdated(ILayer layer){
            // The base handling runs first, and the layer is then tied to this container.
            super.onLayerUpdated(layer);
            
            if(layer instanceof GraphicsLayer){
                ((GraphicsLayer)layer).setContainerLayer(mContainerGraphicsLayer);
            }
        }
    }
    
    private static final class SimpleIterator implements Iterator<IGraphicsLayer> {
        private final ContainerGraphicsLayer mLayers;
        /**
         * The size is taken once at construction. Children added or removed later do not change
         * how many times next can be called.
         */
        private final int mCount;
        private int mIndex;
        
        public SimpleIterator(ContainerGraphicsLayer layers){
            mLayers = layers;
            mCount = layers.size();
            // Starting at -1 lets next pre-increment to reach index 0 first.
            mIndex = -1;
        }
        
        
        public boolean hasNext(){
            // With three children, hasNext is true while mIndex is -1, 0 or 1, and false once
            // mIndex reaches 2.
            return mCount > 0 && mIndex + 1 < mCount;
        }
        
        public IGraphicsLayer next(){
            // Each call advances before reading. It does not check hasNext, so calling it past the
            // end passes an out-of-range index to get.
            return mLayers.get(++mIndex);
        }
        
        public void remove(){
            throw new NotSupportedException();
        }
    }
}
