/*
 * A list of MediaItems that can be filled from a directory listing with the newest file first,
 * pruned of items whose copied file has gone, and searched by copy name without regard to case.
 * listFiles sets only the copy fields (fileNew, pathNew, displayNameNew), which are the ones the
 * other methods read.
 */
package media.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@SuppressWarnings("serial")
public class MediaItemList extends ArrayList<MediaItem> {
	private FileComparator mFileComparator = new FileComparator();

	public void listFiles(String dir) {
		File file = new File(dir);
		File[] files = file.listFiles();
		// listFiles gives null for a missing or unreadable directory, and then nothing is added;
		// items are appended, so listing the same directory twice leaves duplicates.
		if (files != null && files.length > 0) {
			Arrays.sort(files, mFileComparator);
			for (File f : files) {
				MediaItem item = new MediaItem();
				item.fileNew = f;
				item.pathNew = f.getAbsolutePath();
				item.displayNameNew = f.getName();
				add(item);
			}
		}
	}
	
	public void notifyDataSetChanged() {
		// Missing items are gathered first and removed after the loop, because removing while
		// iterating with for-each would throw ConcurrentModificationException.
		MediaItemList temps = new MediaItemList();
		for (MediaItem item : this) {
			if (!item.exists()) {
				temps.add(item);
			}
		}
		if (temps.size() > 0) {
			this.removeAll(temps);
		}
	}
	
	public boolean containsByName(MediaItem item) {
		boolean result = false;
		try {
			for (MediaItem mItem : this) {
				// Case is ignored, so IMG.JPG matches img.jpg.
				if (mItem.displayNameNew.equalsIgnoreCase(item.displayNameNew)) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 按修改时间倒序排列
	private class FileComparator implements Comparator<File> {
		@Override
		public int compare(File object1, File object2) {
			long lastModified1 = object1.lastModified();
			long lastModified2 = object2.lastModified();
			// Reversed order: a file modified at 200 sorts before one modified at 100, and equal
			// times keep the order Arrays.sort leaves them in.
			return lastModified1 < lastModified2 ? 1 : (lastModified1 == lastModified2 ? 0 : -1);
		}
	}
}
