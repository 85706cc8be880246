/*
 * Loads a batch of local image files on one background thread into a per-instance cache of soft
 * references, then signals completion through a Handler bound to the calling thread. The batch
 * loadDrawable starts the work, and the single-path loadDrawable reads the results afterwards.
 * Both methods synchronize on the instance, as does the worker whenever it writes to the cache.
 */
package evratix.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import evratix.android.core.StringCollection;

/**
 * 多图片异步处理类
 */
public class AsyncImageListLoader {
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Returns null both when the path was never loaded and when the garbage collector has cleared
	 * its drawable.
	 */
	public synchronized Drawable loadDrawable(String imageUrl) {
		SoftReference<Drawable> softReference = imageCache.get(imageUrl);
		if (softReference == null) {
			return null;
		}
		Drawable drawable = softReference.get();
		if (drawable == null) {
			drawable = null;
		}
		return drawable;

	}

	/**
	 * Only paths with no cache key are queued, so a key whose soft reference was cleared still
	 * counts as present and is not decoded again. The Handler needs a calling thread that has a
	 * Looper.
	 */
	public synchronized void loadDrawable(StringCollection sCollection, final ImageCallback imageCallback) {
		final StringCollection downList = new StringCollection();
		for (String item : sCollection) {
			if (!imageCache.containsKey(item)) {
				downList.add(item);
			}
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded();
			}
		};
		new Thread() {
			@Override
			public void run() {

				for (String item : downList) {

					Drawable drawable = loadImageFromUrl(item);
					synchronized (AsyncImageListLoader.this) {
						imageCache.put(item, new SoftReference<Drawable>(drawable));
					}
				}

				// Sent once after the whole list has been processed, even when the list is empty,
				// so imageLoaded runs exactly once per call.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	public static Drawable loadImageFromUrl(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(url, options);
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public interface ImageCallback {
		public void imageLoaded();
	}
}
