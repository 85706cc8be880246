/*
 * Wraps a native list of zoom levels and adds, clears, counts and fetches items through its
 * handle. Other IMapZoomItem implementations are turned into native-backed MapZoomItem objects
 * before they are added.
 */
package evratix.metagis.carto;

import evratix.metagis.system.NativeRefObject;

public final class MapZoomItemCollection extends NativeRefObject implements IMapZoomItemCollection {
    // 创建与指定的非托管资源相关联的缩放级集合的新实例。
    MapZoomItemCollection(int handle, boolean addRef) {
        super(handle, addRef);
    }

    // IMPLEMENT IMapZoomItemCollection

    // 将一个缩放级添加到集合。
    @Override
    public void add(IMapZoomItem item) {
        checkDisposed();
        if (item == null) {
            throw new NullPointerException("item");
        }

        MapZoomItem zoomItem;

        // Other implementations are copied, zoom value and tooltip, into a new native item so that
        // the collection can be given a handle.
        if (item instanceof MapZoomItem) {
            zoomItem = (MapZoomItem) item;
        } else {
            zoomItem = new MapZoomItem(item);
        }

        NativeMethods.zoomItemCollectionAdd(mHandle, zoomItem.dangerousGetHandle());
    }

    // 将一个缩放级添加到集合。
    @Override
    public void add(double zoomValue) {
        add(new MapZoomItem(zoomValue, null));
    }

    // 从集合中删除所有缩放级。
    @Override
    public void clear() {
        checkDisposed();
        NativeMethods.zoomItemCollectionClear(mHandle);
    }

    @Override
    public int size() {
        checkDisposed();
        return NativeMethods.zoomItemCollectionGetCount(mHandle);
    }

    // 检索指定索引处的缩放级。
    @Override
    public IMapZoomItem get(int index) {
        checkDisposed();

        // The native call reports an invalid index as handle 0, which becomes an
        // IndexOutOfBoundsException; otherwise each call returns a new wrapper created with addRef
        // false.
        int handle = NativeMethods.zoomItemCollectionGet(mHandle, index);

        if (handle == 0) {
            throw new IndexOutOfBoundsException();
        }
        return new MapZoomItem(handle, false);
    }
}
