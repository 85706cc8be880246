package evratix.metagis.carto;

import java.util.UUID;

import evratix.framework.system.IDisposable;

/**
 * A command is bound to one map with setupMap and detached with releaseMap.
 */
public interface ICommand extends IDisposable{
	/**
	 * 设置地图
	 * @param map
	 */
	void setupMap(IMap map);
	
	/**
	 * 释放地图
	 */
	void releaseMap();
	
	/**
	 * 获取工具关联的地图
	 * @return 关联的地图
	 */
	IMap getMap();
	
	UUID getID();
	
	boolean execute(int data);
}
