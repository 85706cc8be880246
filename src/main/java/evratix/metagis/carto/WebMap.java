/*
 * Java wrapper for a native web map that exposes its container of tile layers. The container is
 * returned as a ContainerTileLayer linked back to this map.
 */
package evratix.metagis.carto;

/**
 * 网络地图类
 */
public class WebMap extends Map implements IWebMap
{
	public WebMap()
	{
		this(null);
	}

	/**
	 * 初始化WebMap类的新实例
	 * 
	 * @param id 地图标识
	 */
	public WebMap(String id)
	{
		super(NativeMethods.webMapCreate(id), false);
	}
	
	WebMap(int hMap,boolean addRef)
	{
		super(hMap, addRef);
	}

	/**
	 * 
	 * 获得网络地图的切片图层集合容器。
	 * @return IContainerTileLayer对象
	 */
	@Override
	public IContainerTileLayer getContainerTileLayer()
	{
		checkDisposed();
		int hLayer = NativeMethods.webMapGetContainerTileLayer(mHandle);
		if(isValidHandle(hLayer))
		{
			// The wrapper is linked back to this map via setMapInternal before it is returned. An
			// invalid handle or a null wrapper yields null.
			ContainerTileLayer layer = (ContainerTileLayer)Layer.createLayer(hLayer);
			if(layer != null)
			{
				layer.setMapInternal(this);
				return layer;
			}
		}

		return null;
	}
}
