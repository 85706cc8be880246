/*
 * Wraps a native scale-bar layer: the constructors create it through NativeMethods, and each
 * accessor checks that the object is not disposed before reading or writing colour and line width
 * on the native handle.
 */
package evratix.metagis.carto;

import evratix.metagis.drawing.Color;

public class MapScaleLayer extends Layer implements IMapScale {
    // 从非托管资源创建MapScaleLayer
    MapScaleLayer(int handle, boolean addRef) {
        super(handle, addRef);
    }

    // 创建一个无名的比例尺图层对象。
    public MapScaleLayer() {
        this(null, null);
    }

    // 创建一个比例尺图层对象。
    public MapScaleLayer(String name) {
        this(null, name);
    }

    // 创建一个比例尺图层对象。
    public MapScaleLayer(IMap map, String name) {
        super(NativeMethods.mapScaleLayerCreate(getNativeHandle(map), name), false);
    }

    // 获得比例尺的颜色。
    @Override
    public Color getColor() {
        checkDisposed();

        int handle = NativeMethods.mapScaleLayerGetColor(mHandle);
        return Color.valueOf(handle);
    }

    // 设置比例尺的颜色。
    @Override
    public void setColor(Color value) {
        checkDisposed();

        // The colour crosses to native code as its int value and comes back through Color.valueOf;
        // a null value throws NullPointerException here.
        NativeMethods.mapScaleLayerSetColor(mHandle, value.getValue());
    }

    @Override
    public float getLineWidth() {
        checkDisposed();

        return NativeMethods.mapScaleLayerGetLineWidth(mHandle);
    }

    @Override
    public void setLineWidth(float value) {
        checkDisposed();

        NativeMethods.mapScaleLayerSetLineWidth(mHandle, value);
    }
}
