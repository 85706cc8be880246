/*
 * A Layer backed by a native controller layer that native code creates from the map's native
 * handle and a layer id.
 */
package evratix.metagis.ui;

import evratix.metagis.carto.IMap;
import evratix.metagis.carto.Layer;

/**
 * 该图层将鼠标的操作转换为地图命令,处理后再将地图
 * 场景刷新，从而展现到现实环境中的类
 */
public class ToolCommandControllerLayer extends Layer
{
	public ToolCommandControllerLayer() {
		// Creates the native layer with no map and no layer id.
		this(null, null);
	}
	
	/**
     * 初始化 ToolCommandControllerLayer 类的新实例
     *
     * @param map 初始化地图
     * @param layerID 初始化图层名称
     */
    public ToolCommandControllerLayer(IMap map, String layerID) {
    	super(NativeMethods.toolCommandControllerLayerCreate(getNativeHandle(map), layerID), false);
    }
	
	/**
	 * Wraps an existing native layer handle instead of creating one.
	 */
	ToolCommandControllerLayer(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
}
