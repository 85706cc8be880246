/*
 * Holds process-wide static settings that MediaUI reads when it copies a captured file: target
 * directory per media type, image size, compression switches and an audio-rename flag. The setters
 * only assign the statics, so a change applies to every later capture and is shared by all
 * callers.
 */
package media.core;

public class MediaConfiguration {
	public static int mWidth = 240;
	public static int mHeight = 320;
	public static boolean mIsCompress = false;
	public static int mCompressType = 0;
	public static int mQuality = 90;

	public static int mOrientation = 0;

	/**
	 * Null by default; MediaUI copies images here, and videos too when mDirVideo is empty.
	 */
	public static String mDirImage = null;
	public static String mDirVideo = null;
	public static String mDirAudio = null;
	/**
	 * Read by MediaUI.callback: when true, audio copies take the name built by
	 * MediaItem.getNewName.
	 */
	public static boolean mChangeAudioName = false;
	public static boolean mAutoDelete = false;

	/**
	 * 设置生成图片宽度
	 * 
	 * @param width
	 * @param height
	 */
	public static void setImageSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * 设置生成图片是否压缩
	 * 
	 * @param isCompress
	 */
	public static void setCompress(boolean isCompress) {
		mIsCompress = isCompress;
	}

	public static void setCompressType(int compressType) {
		mCompressType = compressType;
	}

	public static void setQuality(int quality) {
		mQuality = quality;
	}

	public static void setOrientation(int orientation) {
		mOrientation = orientation;
	}

	public static void setDirImage(String dirImage) {
		mDirImage = dirImage;
	}

	public static void setDirVideo(String dirVideo) {
		mDirVideo = dirVideo;
	}

	public static void setDirAudio(String dirAudio) {
		mDirAudio = dirAudio;
	}
}
