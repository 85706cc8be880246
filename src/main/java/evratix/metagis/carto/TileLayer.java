/*
 * Java wrapper for a native tile layer. The configuration is passed across in both directions as
 * an InteropParcel serialised by TileConfigurationInformation. The parcel is recycled after every
 * exchange. A container layer set by the package takes precedence over the one queried from the
 * native side.
 */
package evratix.metagis.carto;

import evratix.metagis.interop.InteropParcel;

/**
 * 地图图层类
 */
public class TileLayer extends Layer implements ITileLayer 
{
	private IContainerTileLayer mContainerTileLayer;

	/**
	 * 地图图层类
	 * @param hInterface 本机接口
	 * @param bAddRef 是否要+1引用计数
	 */
	TileLayer(int hInterface, boolean bAddRef)
	{
		super(hInterface, bAddRef);
	}

	/**
	 * 地图图层类
	 */
	public TileLayer()
	{
		this(null,null);
	}

	/**
	 * 地图图层类
	 * 
	 * @param layerID 图层标识
	 */
	public TileLayer(String layerID)
	{
		this(null,layerID);
	}

	/**
	 *
	 * 地图图层类
	 *
	 * @param map 所属地图控件
	 * @param layerID 图层标识
	 */
	public TileLayer(IMap map,String layerID)
	{
		super(NativeMethods.tileLayerCreate(Layer.getNativeHandle(map), layerID),false);
	}

	/**
	 * 获得图层多维属性管理容器
	 * @return IContainerTileLayer接口
	 */
	@Override
	public IContainerTileLayer getContainerTileLayer()
	{
		// Without a container set through setContainerLayer, the native container is wrapped on
		// each call and not stored in the field.
		if(mContainerTileLayer == null)
		{
			int hInterface = NativeMethods.tileLayerGetContainerTileLayer(mHandle);
			return (IContainerTileLayer)Layer.createLayer(hInterface);
		}

		return mContainerTileLayer;
	}

	/**
	 * 获取配置信息
	 */
	@Override
	public ITileConfigurationInformation getTileConfigurationInformation()
	{
		checkDisposed();

		TileConfigurationInformation configInfo = null;

		// The parcel is recycled in the finally block even if reading from it throws.
		InteropParcel dest = InteropParcel.obtain();
		try
		{
			// When the native call reports failure, the method returns null instead of a
			// configuration.
			boolean bOK = NativeMethods.tileLayerGetConfigurationInfomation(mHandle, dest.handle());
			if (bOK)
			{
				configInfo = new TileConfigurationInformation();
				configInfo.readFromParcel(dest, null);
			}
		}
		finally
		{
			dest.recycle();
		}
		return configInfo;
	}

	/**
	 * 设置配置信息
	 */
	@Override
	public void setTileConfigurationInformation(ITileConfigurationInformation configInfo)
	{
		checkDisposed();

		InteropParcel dest = null;
		int hParacel = 0;
		// A null configuration is passed to the native side as parcel handle 0.
		if(configInfo != null)
		{
			dest = InteropParcel.obtain();
			configInfo.writeToParcel(dest, null);
			hParacel = dest.handle();
		}

		try
		{
			boolean bOK = NativeMethods.tileLayerSetConfigurationInfomation(mHandle, hParacel);
			// A rejection from the native side becomes an IllegalArgumentException. The parcel is
			// still recycled by the finally block.
			if (!bOK)
			{
				throw new IllegalArgumentException();
			}
		}
		finally
		{
			if (dest != null)
			{
				dest.recycle();
			}
		}
	}

	/**
	 * Fixes the container that getContainerTileLayer returns, so the native lookup is skipped from
	 * then on.
	 */
	void setContainerLayer(IContainerTileLayer containerTileLayer)
	{
		mContainerTileLayer = containerTileLayer;
    }
}
