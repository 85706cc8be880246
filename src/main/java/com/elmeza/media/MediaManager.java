package com.elmeza.media;

import android.content.Context;

import java.io.File;

import media.core.MediaConfiguration;
import media.utils.MediaUtils;

import evratix.android.framework.hardware.HardwareHolder;
import evratix.android.framework.hardware.HardwareValue;
import evratix.android.framework.hardware.OnCompletedListener;
import evratix.um.common.PathManager;

/**
 * 调用设备的录音、录像、相机与查看程序。单次录制的结果放在临时文件夹，由回调取走
 */
public class MediaManager {

	public static void singleAudio(Context context, MediaCallback callback) {
		HardwareHolder.value.handleSound(context, PathManager.getTempPath(), single(callback));
	}

	public static void singleVideo(Context context, MediaCallback callback) {
		HardwareHolder.value.handleVideo(context, PathManager.getTempPath(), single(callback));
	}

	private static OnCompletedListener single(final MediaCallback callback) {
		return new OnCompletedListener() {
			@Override
			public void onCompleted(HardwareValue hardwareValue) {
				callback.mediaCallback(true, null, new MediaItem(hardwareValue.resultFile));
			}
		};
	}

	/**
	 * 连拍：相机程序运行期间新增的照片复制到照片临时文件夹，返回后一并交给回调
	 */
	public static void multiCamera(Context context, final MediaCallback callback) {
		MediaConfiguration.setDirImage(PathManager.getPhotosTemp());
		final MediaItems items = new MediaItems();
		MediaUtils.start(context, 0, new media.core.MediaCallback() {
			@Override
			public void callback(media.core.MediaItem mi) {
				items.addItem(mi.fileNew, MediaTypeEnum.image);
			}

			@Override
			public void complete(boolean changed) {
				callback.mediaCallback(changed, items, null);
			}
		});
	}

	/**
	 * 按扩展名用图片、视频或音频查看程序打开
	 */
	public static void preview(Context context, String path) {
		String name = new File(path).getName().toLowerCase();
		if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
			HardwareHolder.value.previewImage(context, path);
		} else if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
			HardwareHolder.value.previewVideo(context, path);
		} else {
			HardwareHolder.value.previewSound(context, path);
		}
	}
}
