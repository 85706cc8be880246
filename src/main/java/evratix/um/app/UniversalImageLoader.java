package evratix.um.app;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * The app's image loader: shows local and server images in image views, cached in a folder.
 */
public class UniversalImageLoader {

	public static void init(Context context, String cachePath) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(new File(cachePath))).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 显示图片（file:// 或 http://），可选内存与磁盘缓存
	 */
	public static void displayImage(String uri, ImageView imageView, boolean cacheInMemory, boolean cacheOnDisk) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/**
	 * 磁盘缓存中的文件，未缓存时为 null
	 */
	public static File getCacheFile(String uri) {
		return DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
	}

	public static void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
