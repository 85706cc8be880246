package com.elmeza.media;

import java.io.File;

import evratix.um.common.PathManager;

/**
 * 一个媒体源文件。moveTo 把文件移走，本项仍指向原位置
 */
public class MediaItem {
	private File file;
	private MediaTypeEnum mediaType = MediaTypeEnum.nothing;

	public MediaItem(String sourcePath) {
		this(new File(sourcePath));
	}

	public MediaItem(File sourceFile) {
		this.file = sourceFile;
	}

	public MediaItem(String sourcePath, MediaTypeEnum mediaType) {
		this(new File(sourcePath), mediaType);
	}

	public MediaItem(File sourceFile, MediaTypeEnum mediaType) {
		this.file = sourceFile;
		this.mediaType = mediaType;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	public String getDisplayName() {
		return file.getName();
	}

	public boolean exists() {
		return file.exists();
	}

	/**
	 * 移动到 toPath；不能改名时复制后删除原文件。复制失败时删去半截副本、保留原文件并返回 false
	 */
	public boolean moveTo(String toPath) {
		File to = new File(toPath);
		to.getParentFile().mkdirs();
		if (!file.renameTo(to)) {
			try {
				PathManager.copy(file, to);
				PathManager.delete(file);
			} catch (Exception e) {
				e.printStackTrace();
				PathManager.delete(to);
				return false;
			}
		}
		return true;
	}
}
