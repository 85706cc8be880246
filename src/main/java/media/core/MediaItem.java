/*
 * Describes one captured media file: the source location reported by the media store, the copy
 * made in the configured directory, and a selection flag. mediaType holds the kind MediaUI assigns
 * (0 image, 1 video, 2 audio). isImage and isVideo instead test the extension of displayNameNew.
 * The helpers give audio an mp3 name, delete the copy along with its media store row, and build a
 * file URI or a video thumbnail from pathNew.
 */
package media.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import media.utils.MediaStoreUtils;

public class MediaItem implements Serializable {
	public int mediaType = 0;
	public String id = "";
	public String displayName = "";
	public String path = ""; // 原始文件位置
	public File file = null;

	public String displayNameNew = "";
	public String pathNew = ""; // 新文件位置
	public File fileNew = null;
	public boolean isChecked = false;
	private String fileUri = null;

	/**
	 * Checks the copy, not the source file; MediaItemList.notifyDataSetChanged drops items for
	 * which this is false.
	 */
	public boolean exists() {
		return fileNew != null && fileNew.exists();
	}

	public String getNewName() {
		String name = displayName;
		// For audio, the text after the last dot is replaced by mp3, so rec.amr becomes rec.mp3
		// and song.mp3 is left as is.
		if (mediaType == 2) {
			String[] strs = name.split("\\.");
			String extension = strs[strs.length - 1];
			if (!extension.equals("mp3")) {
				name = name.replace(extension, "mp3");
			}
		}
		return name;
	}

	public void delete(Activity mContext) {
		try {
			// The media store row is removed only when a copy existed on disk and both a context
			// and a name are given; names ending in neither jpg nor mp4 go to the audio table.
			if (fileNew != null && fileNew.exists()) {
				fileNew.delete();
				if (mContext != null
						&& !TextUtils.isEmpty(displayNameNew)) {
					if (isImage()) {
						MediaStoreUtils.deleteImageByDisplayName(mContext,
								displayNameNew);
					} else if (isVideo()) {
						MediaStoreUtils.deleteVideoByDisplayName(mContext,
								displayNameNew);
					} else {
						MediaStoreUtils.deleteAudioByDisplayName(mContext,
								displayNameNew);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isImage() {
		return displayNameNew.endsWith("jpg");
	}

	public boolean isVideo() {
		return displayNameNew.endsWith("mp4");
	}

	public String getFileUri() {
		// Built once and cached; for non-image items this returns null unless fileUri was already
		// set.
		if (isImage() && TextUtils.isEmpty(fileUri)) {
			fileUri = String.format("file://%s", pathNew);
		}
		return fileUri;
	}

	public Bitmap getVideoThumbnail(int width, int height) {
		return MediaStoreUtils.getVideoThumbnail(pathNew, width,
				height);
	}

	public Bitmap getVideoThumbnail() {
		return MediaStoreUtils.getVideoThumbnail(pathNew,
				250, 250);
	}
}
