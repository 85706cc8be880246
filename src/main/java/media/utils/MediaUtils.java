package media.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

import media.core.MediaCallback;
import media.core.MediaConfiguration;
import media.core.MediaItem;
import media.core.MediaUI;

import evratix.um.common.PathManager;

/**
 * 一次 MediaUI 采集会话：登记回调、复制与压缩新文件、转发结果
 */
public class MediaUtils {
	private static MediaCallback mCallback;

	/**
	 * 启动 MediaUI（mediaType 0 图片 1 视频 2 音频），结果交给 callback
	 */
	public static void start(Context context, int mediaType, MediaCallback callback) {
		mCallback = callback;
		Intent intent = new Intent(context, MediaUI.class);
		intent.putExtra("mediaType", mediaType);
		context.startActivity(intent);
	}

	public static void copy(File from, File to) throws Exception {
		PathManager.copy(from, to);
	}

	/**
	 * 按 MediaConfiguration 的宽高缩小、转 mOrientation 度并以 mQuality 重写为 JPEG
	 */
	public static void compress(File file) throws Exception {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int longer = Math.max(opts.outWidth, opts.outHeight);
		int target = Math.max(MediaConfiguration.mWidth, MediaConfiguration.mHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = Math.max(1, Math.round(longer / (float) target));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (bitmap == null) {
			return;
		}
		if (MediaConfiguration.mOrientation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(MediaConfiguration.mOrientation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, MediaConfiguration.mQuality, fos);
		} finally {
			fos.close();
			bitmap.recycle();
		}
	}

	public static void callback(MediaItem item) {
		if (mCallback != null) {
			mCallback.callback(item);
		}
	}

	public static void complete(boolean changed) {
		if (mCallback != null) {
			mCallback.complete(changed);
		}
	}

	public static void reset() {
		mCallback = null;
	}
}
