/*
 * Package-private contract for loading a tile image from a native tile context, whose handle is
 * wrapped in a small reference object.
 */
package evratix.metagis.carto;

import evratix.framework.system.IDisposable;
import evratix.metagis.system.NativeRefObject;

/*
    Interface: ITileStoreProvider
    	
    对象：<ITileStoreProvider>
 */
interface ITileStoreProvider extends IDisposable {
	
	/**
	 * 加载切片图片
	 */
	void loadImage(TileContextHandle th);
	
	/**
	 * 切片的上下文句柄
	 */
	static final class TileContextHandle extends NativeRefObject {

		public TileContextHandle(final int ptr) {
			// Passes false as the second argument, the same position that Layer's constructor
			// names addRef.
			super(ptr, false);
		}		
	}
}
