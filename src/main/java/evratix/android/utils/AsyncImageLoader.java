/*
 * Decodes one local image file per request on its own thread and caches the drawables behind soft
 * references keyed by path. loadDrawable returns a cached drawable at once if it is still
 * reachable. Otherwise it returns null, and the callback later receives the same CallbackItem on
 * the thread that made the call. Every cache read and write synchronizes on the map.
 */
package evratix.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片异步处理类
 */
public class AsyncImageLoader {
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public Drawable loadDrawable(final CallbackItem cItem, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			if (imageCache.containsKey(cItem.imageUrl)) {
				SoftReference<Drawable> softReference = imageCache.get(cItem.imageUrl);
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		// Created on the calling thread, which must have a Looper; imageLoaded runs there, and the
		// null return tells the caller to wait for it.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((CallbackItem) message.obj);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(cItem.imageUrl);
				synchronized (imageCache) {
					imageCache.put(cItem.imageUrl, new SoftReference<Drawable>(drawable));
				}
				Message message = handler.obtainMessage(0, cItem);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(url, options);
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public interface ImageCallback {
		public void imageLoaded(CallbackItem item);
	}

	public static class CallbackItem {
		public String imageUrl;
		public Drawable imageDrawable;
		public View convertView;
	}
}
