package media.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * MediaStore 查询：最新记录的 id、按 id 取路径、按显示名删除、视频缩略图
 */
public class MediaStoreUtils {

	public static String getLatestImageId(Context context) {
		return getLatestId(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	public static String getLatestVideoId(Context context) {
		return getLatestId(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
	}

	public static String getLatestAudioId(Context context) {
		return getLatestId(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * 表为空或不可读时为 "0"
	 */
	private static String getLatestId(Context context, Uri uri) {
		String id = "0";
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns._ID }, null,
				null, MediaStore.MediaColumns._ID + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				id = cursor.getString(0);
			}
			cursor.close();
		}
		return id;
	}

	public static String getImagePathById(Context context, String id) {
		return getPathById(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	public static String getVideoPathById(Context context, String id) {
		return getPathById(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
	}

	public static String getAudioPathById(Context context, String id) {
		return getPathById(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
	}

	private static String getPathById(Context context, Uri uri, String id) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
				MediaStore.MediaColumns._ID + "=?", new String[] { id }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static void deleteImageByDisplayName(Activity activity, String displayName) {
		deleteByDisplayName(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, displayName);
	}

	public static void deleteVideoByDisplayName(Activity activity, String displayName) {
		deleteByDisplayName(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, displayName);
	}

	public static void deleteAudioByDisplayName(Activity activity, String displayName) {
		deleteByDisplayName(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, displayName);
	}

	private static void deleteByDisplayName(Activity activity, Uri uri, String displayName) {
		activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DISPLAY_NAME + "=?",
				new String[] { displayName });
	}

	public static Bitmap getVideoThumbnail(String path, int width, int height) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
}
