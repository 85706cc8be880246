/*
 * Composite layer that accepts only tile layers as children. Its collection methods fetch the
 * children through getLayers, which builds the list lazily, and pass each call on as is. The inner
 * TileLayerCollection refuses any layer that is not a TileLayer. It also links each updated tile
 * layer to this container. Iteration goes by index through get(int), and removal during iteration
 * is not supported.
 */
package evratix.metagis.carto;

import java.util.Collection;
import java.util.Iterator;

import evratix.framework.system.NotSupportedException;

public class ContainerTileLayer extends CompositeLayer implements IContainerTileLayer {
	ContainerTileLayer(int handle, boolean addRef) {
		super(handle, addRef);
	}

	public ContainerTileLayer() {
		this((IMap)null, (String)null);
	}

	public ContainerTileLayer(IMap map, String layerID) {
		super(NativeMethods.containerTileLayerCreate(getNativeHandle(map), layerID), false);
	}

	/**
	 * 工具方法
	 */
	public boolean add(ITileLayer object){
	    // Every forwarding method goes through getLayers, so whichever one runs first triggers
	    // creation of the collection wrapper.
	    ILayerCollection layers = this.getLayers();
	    return layers.add(object);
	}
	
	public boolean addAll(Collection<? extends ITileLayer> collection){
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
	
	public Iterator<ITileLayer> iterator(){
	    // Iteration reads children live by index from this container.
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
    
    public void insert(int index, ITileLayer layer){
        ILayerCollection layers = this.getLayers();
        layers.insert(index, layer);
    }
    
    public int indexOf(ITileLayer layer){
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
    
    public ITileLayer get(int index){
        ILayerCollection layers = this.getLayers();
        // The cast is backed by checkLayer, which only lets TileLayer instances into the
        // collection.
        return (ITileLayer)layers.get(index);
    }
    
    public void set(int index, ITileLayer object){
        ILayerCollection layers = this.getLayers();
        layers.set(index, object);
    }
    
    public ITileLayer get(String layerID){
        ILayerCollection layers = this.getLayers();
        return (ITileLayer)layers.get(layerID);
    }
    
    @Override
    protected LayerCollection createLayers(int handle){
        // The container reference lets the collection set each child's container layer.
        LayerCollection layers = new TileLayerCollection(this, handle);
        return layers; 
    }

    private static final class TileLayerCollection extends LayerCollection {
        TileLayerCollection(ContainerTileLayer containerTileLayer, int handle){
            super(handle);
            
            mContainerTileLayer = containerTileLayer;
        }
        
        private final ContainerTileLayer mContainerTileLayer;
        
        
        /**
         * Non-tile layers cause NotSupportedException, so a successful check always returns true.
         */
        protected boolean checkLayer(ILayer layer){
            if(!(layer instanceof TileLayer)){
                throw new NotSupportedException();
            }
            
            return true;
        }

        protected void onLayerUpdated(ILayer layer){
            // The inherited update runs before the tile layer is linked to this container.
            super.onLayerUpdated(layer);
            
            if(layer instanceof TileLayer){
                ((TileLayer)layer).setContainerLayer(mContainerTileLayer);
            }
        }
    }

    private static final class SimpleIterator implements Iterator<ITileLayer> {
        private final ContainerTileLayer mLayers;
        /**
         * This is the child count at the moment the iterator was made. It fixes how many elements
         * the iterator will return.
         */
        private final int mCount;
        private int mIndex;
        
        public SimpleIterator(ContainerTileLayer layers){
            mLayers = layers;
            mCount = layers.size();
            mIndex = -1;
        }
        
        
        public boolean hasNext(){
            // For a count of two, hasNext holds at mIndex -1 and 0, and fails at 1.
            return mCount > 0 && mIndex + 1 < mCount;
        }
        
        public ITileLayer next(){
            // This pre-increments from -1, so the first call reads index 0.
            return mLayers.get(++mIndex);
        }
        
        public void remove(){
            throw new NotSupportedException();
        }
    }
}
