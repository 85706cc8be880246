package evratix.um.app;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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

	public static void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
