package evratix.metagis.carto;

import evratix.framework.system.NumberUtility;
import evratix.metagis.system.NativeRefObject;

/**
 * 地图缩放级的表示
 */
public final class MapZoomItem extends NativeRefObject implements IMapZoomItem {
    /**
     * 构造与指定的非托管资源相关联的 MapZoomItem 对象。
     */
    MapZoomItem(int handle, boolean addRef) {
        super(handle, addRef);
    }

    /**
     * 构造指定参数的 MapZoomItem 对象。
     *
     * @param zoomValue 缩放级的值。
     * @param toolTip   提示文本。
     */
    public MapZoomItem(double zoomValue, String toolTip) {
        super(NativeMethods.zoomItemCreate(zoomValue, toolTip), false);
    }

    /**
     * 构造与指定的 IMapZoomItem 对象相同内容的新 MapZoomItem 。
     *
     * @param copy 要复制的 IMapZoomItem 。
     */
    public MapZoomItem(IMapZoomItem copy) {
        // This makes a new native item with the same zoom value and tooltip. The copy does not
        // share the source's handle.
        this(copy.getZoomValue(), copy.getToolTip());
    }

    /**
     * 构造指定参数的 MapZoomItem 对象。
     *
     * @param zoomValue 缩放级的值。
     */
    public MapZoomItem(double zoomValue) {
        this(zoomValue, null);
    }

    // IMPLEMENT IMapZoomItem

    /**
     * 缩放级的值。
     */
    @Override
    public double getZoomValue() {
        checkDisposed();
        return NativeMethods.zoomItemGetZoomValue(mHandle);
    }

    /**
     * 提示文本。
     */
    @Override
    public String getToolTip() {
        checkDisposed();
        return NativeMethods.zoomItemGetToolTip(mHandle);
    }

    // OVERRIDE Object

    /**
     * 确定当前对象是否与指定的对象相同。
     *
     * @param obj 要测试的对象。
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof MapZoomItem) {
                MapZoomItem comp = (MapZoomItem) obj;

                // Two items are equal when they share a handle or the native side reports them
                // equal. hashCode uses only the zoom value, so native equality must imply equal
                // zoom values.
                result = mHandle == comp.mHandle || NativeMethods.zoomItemEquals(mHandle, comp.mHandle);
            }
        }

        return result;
    }

    /**
     * 返回此对象的哈希代码。
     */
    @Override
    public int hashCode() {
        // This throws if the item is disposed, because it reads the native value.
        return NumberUtility.hashCode(getZoomValue());
    }
}
