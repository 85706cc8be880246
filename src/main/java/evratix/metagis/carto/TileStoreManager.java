/*
 * Static gate through which native tile layers ask Java to load tiles. A reference count enables
 * the callback while it is positive. The provider is created lazily as a WebTileStoreProvider.
 * dispose drops the provider, and the next accepted callback creates a fresh one. The count and
 * the provider are guarded by sLockObj in the callback and in the counting methods.
 */
package evratix.metagis.carto;

import evratix.metagis.system.NativeCriticalHandle;

/**
 * 瓦片存储提供者管理
 *
 * 瓦片存储提供者以供本机代码瓦片图层刷新需要
 */
public final class TileStoreManager
{
///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Fields                      //////////////////////////////    
    private static final Object sLockObj = new Object();

	private static ITileStoreProvider sProvider = null;

	private static int sRefCount = 0;

///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Constructors                //////////////////////////////    
	private TileStoreManager()
	{
    }
    
///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Methods                     //////////////////////////////    
	/**
	 * 引用计数+1
     * @return  int
	 */
	public static int addRef()
	{
		// No bounds are enforced. Calls to release beyond the matching addRef calls drive the
		// count negative.
		synchronized(sLockObj)
		{
			return ++sRefCount;
		}
	}

	/**
     * 引用计数-1
     *  @return int
	 */
	public static int release()
	{
		synchronized(sLockObj)
		{
			return --sRefCount;
		}
	}

	public static void dispose()
	{
		// The first check runs without the lock. disposeInternal checks again while holding it.
		if(sProvider != null)
		{
			synchronized(sLockObj)
			{
				disposeInternal();
			}
		}
	}

	private static void disposeInternal()
	{
		if(sProvider != null)
		{
			sProvider.dispose();
			sProvider = null;
		}
	}

	/**
	 * 本机代码加载切片时的回调(确保此方法不被修改)
	 * @param ptrTileContext 切片上下文句柄
     * @return true 表示已交由瓦片存储提供者加载切片
	 */
	static boolean nativeLoadTileCallback(int ptrTileContext)
	{
		synchronized(sLockObj)
		{
			// Example: after one addRef and one release the count is 0, so the callback returns
			// false without creating a provider.
			boolean bOK = sRefCount > 0;
			if(bOK)
			{
				ITileStoreProvider provider = getProvider();
				// Returning true tells the native caller that the provider has taken over loading
				// this tile.
				bOK = (provider != null) && NativeCriticalHandle.isValidHandle(ptrTileContext);
				if(bOK)
				{
					ITileStoreProvider.TileContextHandle pContext = new ITileStoreProvider.TileContextHandle(ptrTileContext);
					provider.loadImage(pContext);
				}
			}

			return bOK;
		}
	}

	private static ITileStoreProvider getProvider()
	{
		if(sProvider == null)
		{
			sProvider = new WebTileStoreProvider();
		}

		return sProvider;
	}

}
