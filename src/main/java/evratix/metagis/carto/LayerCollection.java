/*
 * Java collection view over a native layer list, addressed through its handle. Queries and edits
 * go to native calls by index, id or layer handle, and a layer wrapper is obtained through
 * Layer.createLayer. Every layer added, inserted, set or fetched passes through onLayerUpdated,
 * which copies the collection's map into the layer. setMapInternal only records the map, so a
 * layer already in the list picks up a new map the next time it passes through one of those paths.
 */
package evratix.metagis.carto;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

import evratix.framework.system.NotSupportedException;
import evratix.metagis.system.NativeRefObject;

public abstract class LayerCollection extends NativeRefObject implements ILayerCollection {

    /*
    <summary>
    获取或设置此集合所属的地图对象，允许为 <c>null</c> 。
    </summary>
    */
    protected IMap mMap;

    /*
    <summary>
    构造一个<see cref="LayerCollection"/>实体
    </summary>
    */
    protected LayerCollection(final int handle) {
        // The collection wraps its handle with false for the reference flag, unlike
        // Layer.createLayer, which passes true.
        super(handle,false);
    }

    public boolean add(final ILayer layerObj) {
        checkDisposed();
        return addInternal(layerObj);
    }

    /**
     * Throws instead of returning false, so null or any ILayer that is not a Layer subclass is
     * refused with NotSupportedException.
     */
    protected boolean checkLayer(final ILayer layerObj) {
        if (!(layerObj instanceof Layer)) {
            throw new NotSupportedException();
        }
        return true;
    }

    /*
    <summary>
    创建<see cref="ILayer"/>对象
    </summary>
    <param name="layerHandle">底层句柄</param>
    <returns>创建出的<see cref="ILayer"/>对象</returns>
    */
    protected final ILayer createLayer(final int layerHandle) {
        // An invalid handle yields null rather than the NullPointerException that
        // Layer.createLayer would throw.
        return isValidHandle(layerHandle) ? Layer.createLayer(layerHandle) : null;
    }

    /*
    <summary>
    当集合新增或者替换了<see cref="ILayer"/>对象时触发
    </summary>
    <param name="value">当集合新增或者替换了<see cref="ILayer"/>对象</param>
    <remarks>方法设置<see cref="ILayer.Map"/>属性，调用<see cref="setLayerMap(ILayer)"/>方法</remarks>
    */
    protected void onLayerUpdated(final ILayer value) {
        setLayerMap(value);
    }

    /*
    <summary>
    此方法将当前<see cref="LayerCollection"/>的<see cref="mMap"/>属性设定到图层之中
    </summary>
    <param name="layer">图层对象</param>
    */
    private final void setLayerMap(final ILayer layer) {
        if(layer != null && layer instanceof Layer)  
            ((Layer)layer).setMapInternal(mMap);
    }

    final void setMapInternal(final IMap value) {
        if (mMap != value && (value == null || !value.equals(mMap))) {
            mMap = value;
        }
    }

    /**
     * Stops at the first add that fails and returns false, leaving the layers added before it in
     * place; an empty collection also returns false.
     */
    public boolean addAll(final Collection<? extends ILayer> collection) {
        checkDisposed();
        if(collection == null )
            throw new NullPointerException();

        boolean bRet = false;	
        for(ILayer layer :  collection)
        {
            bRet = addInternal(layer);
            if(!bRet) break;
        }
        return bRet;
    }

    public void clear() {
        checkDisposed();
        NativeMethods.layerCollectionClear(mHandle);
    }

    public boolean contains(final Object object) {
        checkDisposed();
        return containsInternal(object);
    }
    
    /**
     * An object without a valid native handle is reported as absent without a native call.
     */
    boolean containsInternal(final Object object){
        boolean bRet = false;
        final int handle =getNativeHandle(object);
        if(isValidHandle(handle)) {
            bRet = NativeMethods.layerCollectionContains(mHandle, handle);
        }
		return bRet;
    }

    /**
     * A null argument gives false, and an empty one gives true.
     */
    public boolean containsAll(final Collection<?> objects)  {
        boolean bRet = false;
        checkDisposed();
        if(objects != null ) {
            bRet = true;
            for(Object obj : objects){
                if(!containsInternal(obj)){
                    bRet = false;
                    break;
                }
            }
        }
        return bRet;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Iterator<ILayer> iterator() {
        return new SimpleIterator(this);
    }

    public boolean remove(final Object object) {
        checkDisposed();
        return removeInternal(object);
    }
    
    /**
     * Objects that have no valid handle count as not removed.
     */
    boolean removeInternal(final Object object){
        boolean bRet = false;
		int handle = getNativeHandle(object);
		if (isValidHandle(handle)) {
		    bRet = NativeMethods.layerCollectionRemove(mHandle, handle);
        }
		return bRet;
    }

    /**
     * Returns true if at least one element was removed, and false for null.
     */
    public boolean removeAll(final Collection<?> collection) {
        boolean bRet = false;
        if(collection != null ) {
            for (Object object : collection) {
                if(removeInternal(object))
                    if(!bRet)bRet = true;
            }
        }
        return bRet;
    }

    /**
     * A null argument returns true and removes nothing. The loop runs from the last index down, so
     * a removal only shifts positions already visited; with three layers, dropping index 2 and
     * then index 1 leaves index 0 untouched.
     */
    public boolean retainAll(final Collection<?> collection) {
        boolean bRet = false;
		if(collection == null){
			bRet = true;
		} else {
			for(int index = size() - 1; index >= 0; index--){
                final int handle = NativeMethods.layerCollectionGet(mHandle, index);
                boolean found = false;
                for(Object object : collection){
                    // Membership is decided by comparing native handles, not by equals.
                    if(getNativeHandle(object) == handle){
                        found = true;
                        break;
                    }
                }
                if(!found && NativeMethods.layerCollectionRemoveAt(mHandle, index)){
                    if(!bRet)bRet = true;
                }
            }
		}
		return bRet;
    }

    /**
     * Reports 0 once the collection is disposed, so isEmpty is then true and iterators are empty.
     */
    public int size() {
        return !isDisposed() ? NativeMethods.layerCollectionGetCount(mHandle) : 0;
    }

    public Object[] toArray() {
        return toArray((Object[]) null);
    }

    /**
     * A null array gets a fresh Object array, and a too-short one is replaced by a new array of
     * the same component type; each slot is filled through get, so every layer also passes through
     * onLayerUpdated.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(final T[] array) {
        final int size = size();
        T[] t = array;
        if(t == null){
            t = (T[]) new Object[size];
        } else if(t.length < size){
            t = (T[]) Array.newInstance(t.getClass().getComponentType(), size);
        }
        for(int index = 0;index<size;index++){
            t[index] = (T) get(index);
        }
        return t;
    }

    public boolean contains(final String layerID) {
        checkDisposed();
        return NativeMethods.layerCollectionContainsByID(mHandle, layerID);
    }

    public ILayer get(final int index) {
        checkDisposed();
        final int hLayer = NativeMethods.layerCollectionGet(mHandle, index);
        // The native side returns 0 for a position with no layer, which is reported as an
        // out-of-range index.
        if (hLayer == 0) {
            throw new IndexOutOfBoundsException();
        }
        return createLayerInternal(hLayer);
    }

    public ILayer get(final String layerID) {
        checkDisposed();
        final int hLayer = NativeMethods.layerCollectionGetByID(mHandle, layerID);
        // An unknown id gives an invalid handle, so this returns null; onLayerUpdated ignores
        // null.
        return  createLayerInternal(hLayer);
    }

    public int indexOf(final ILayer layerobject) {
        checkDisposed();
        final int handle = getNativeHandleThrowError(layerobject);
        return NativeMethods.layerCollectionIndexOf(mHandle, handle);
    }

    public void insert(final int index, final ILayer element) {
        if (checkLayer(element)) {
            // The native insert reports a bad index by returning false; the layer's map is set
            // only after a successful insert.
            if(!NativeMethods.layerCollectionInsert(mHandle, index, getNativeHandleThrowError(element))) {
                throw new IndexOutOfBoundsException();
            }
            onLayerUpdated(element);
        }
    }

    public boolean remove(final String layerID) {
        checkDisposed();
        return NativeMethods.layerCollectionRemvoveByID(mHandle, layerID);
    }

    public void removeAt(final int index) {
        checkDisposed();
        if (!NativeMethods.layerCollectionRemoveAt(mHandle, index)) {
            throw new IndexOutOfBoundsException();
        }
    }

    public void set(final int index, final ILayer value) {
        checkDisposed();
        final int handle = getNativeHandleThrowError(value);
        // Unlike add and insert, set does not call checkLayer first, so a non-Layer value is
        // refused only if it has no usable handle.
        if(!NativeMethods.layerCollectionSet(mHandle, index, handle)) {
            throw new IndexOutOfBoundsException();
        }
        onLayerUpdated(value);
    }

	boolean addInternal(final ILayer layer) {
		boolean bRet = false;
		if (checkLayer(layer)) {
			// onLayerUpdated runs only after the native add succeeds, so a failed add leaves the
			// layer's map unchanged.
			if (NativeMethods.layerCollectionAdd(mHandle, getNativeHandleThrowError(layer))) {
				onLayerUpdated(layer);
                bRet = true;
			}
		}
		return bRet;
	}
    
    private ILayer createLayerInternal(final int hLayer) {
        final ILayer layer = createLayer(hLayer);
        onLayerUpdated(layer);
        return layer;
    }

    /**
     * Takes the element count once, when the iterator is created, so later additions or removals
     * are not reflected; calling next past the end reaches get and throws
     * IndexOutOfBoundsException.
     */
    private static final class SimpleIterator implements Iterator<ILayer> {

        private final LayerCollection mLayers;
        private final int mCount;
        private int mIndex;

        public SimpleIterator(final LayerCollection layers) {
            mLayers = layers;
            mCount = layers.size();
            mIndex = -1;
        }

        public boolean hasNext() {
            // mIndex points at the last returned element
            return mCount > 0 && mIndex + 1 < mCount;
        }

        public ILayer next() {
            return mLayers.get(++mIndex);
        }

        public void remove() {
            throw new NotSupportedException();
        }
    }
}
