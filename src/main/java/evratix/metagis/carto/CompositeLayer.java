/*
 * Base for layers that hold child layers in a native collection. The Java wrapper for that
 * collection is built once on first use through the subclass's createLayers. It is then given the
 * layer's map and kept in step when the map changes. Dispose releases the wrapper before the
 * layer's own handle.
 */
package evratix.metagis.carto;

/**
 * 表示由多个图层组成的复合图层。
 * 
 */
public abstract class CompositeLayer extends Layer implements ICompositeLayer {
	protected CompositeLayer(int handle, boolean addRef) {
		super(handle, addRef);
	}

    public ILayerCollection getLayers() {
        checkDisposed();
		
		// This is lazy creation: later calls return the same wrapper until dispose clears it.
		if (mLayers == null) {
			int handle = NativeMethods.compositeLayerGetLayers(mHandle);
			checkHandle(handle);
			
			mLayers = createLayers(handle);
			mLayers.setMapInternal(mMap);
		}
		
		return mLayers;
	}

	public int getLayerCount() {
		// After dispose this returns 0 instead of reaching the native handle.
		return !isDisposed() ? NativeMethods.compositeLayerGetCount(mHandle) : 0;
	}

	/**
	 * 释放资源，派生类可以覆盖此方法以释放自己的资源。
	 */
	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {
		if (mLayers != null) {
			mLayers.dispose();
			mLayers = null;
		}

		super.disposeCore(disposing);
	}

	/**
	 * Map发生变化时激发
	 * @param map
	 */
    @Override
    protected void onMapChanged(IMap map){
        // Before the collection exists there is nothing to update. getLayers gives it the current
        // map when it is created.
        if(mLayers != null){
            mLayers.setMapInternal(map);
        }
    }
    	
    protected abstract LayerCollection createLayers(int handle);
    
    private LayerCollection mLayers;
}
