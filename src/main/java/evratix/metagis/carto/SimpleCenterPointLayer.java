/*
 * Java wrapper for a native layer that marks the centre point of the scene. Each accessor first
 * checks that the wrapper has not been disposed, then forwards to a native call on mHandle.
 * Colours cross the boundary as ints.
 */
package evratix.metagis.carto;

import evratix.metagis.drawing.Color;

/**
 * 简单中心点图形图层，用来显示场景图形的中心点位置
 */
public class SimpleCenterPointLayer extends Layer implements ISimpleCenterPoint
{
    /**
     * Wraps an existing native layer handle. bAddRef is passed through to Layer unchanged.
     */
    SimpleCenterPointLayer(int hLayer,boolean bAddRef)
    {
        super(hLayer,bAddRef);
    }
    
    /**
     * 初始化SimpleCenterPointLayer类的新实例
     */
    public SimpleCenterPointLayer()
    {
        // Creates the layer with no owning map and no layer id.
        this(null,null);
    }

    
    /**
     * 
     * 初始化SimpleCenterPointLayer类的新实例
     *
     * @param layerID 图层标识
     */
    public SimpleCenterPointLayer(String layerID)
    {
        this(null,layerID);
    }

    /**
     * 
     * 初始化SimpleCenterPointLayer类的新实例
     *
     * @param map 所属地图控件
     * @param layerID 图层标识
     */
    public SimpleCenterPointLayer(IMap map,String layerID)
    {
        // The handle returned by the native create call is wrapped with bAddRef false.
        super(NativeMethods.simpleCenterPointLayerCreate(Layer.getNativeHandle(map), layerID), false);
    }

    /**
     * 获取简单中心点颜色
     * @return 简单中心点符号围绕的颜色
     */
    @Override
    public Color getColor()
    {
        checkDisposed();
        int color = NativeMethods.simpleCenterPointLayerGetColor(mHandle);
        // The native int is turned into a Color. setColor sends getValue back, so the two calls
        // round-trip the same encoding.
        return Color.valueOf(color);
    }

    /**
     * 设置简单中心点颜色
     *
     * @param value 简单中心点符号围绕的线颜色
     */
    @Override
    public void setColor(Color value)
    {
        checkDisposed();
        NativeMethods.simpleCenterPointLayerSetColor(mHandle, value.getValue());
    }

    /**
     * 获取简单中心点宽度
     * @return 单位为像素
     */
    @Override
    public float getLineWidth()
    {
        checkDisposed();
        return NativeMethods.simpleCenterPointLayerGetLineWidth(mHandle);
    }

    /**
     * 设置简单中心点宽度
     *
     * @param value 单位为像素
     */
    @Override
    public void setLineWidth(float value)
    {
        checkDisposed();
        NativeMethods.simpleCenterPointLayerSetLineWidth(mHandle, value);
    }
}
