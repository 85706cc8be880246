/*
 * Lists clips from the video directory and adds new ones recorded with the action button. A
 * finished clip is moved into that directory, and then FileManager.delete is called on the item's
 * reported path before the clip is added at the top, checked, as type 2.
 */
package attach;

import com.elmeza.io.FileManager;
import com.elmeza.media.MediaCallback;
import com.elmeza.media.MediaItem;
import com.elmeza.media.MediaItems;
import com.elmeza.media.MediaManager;

import java.io.File;
import java.util.Arrays;

import evratix.um.cache.FileComparator;
import evratix.um.common.PathManager;

public class UIAddVideo extends UIAddAttach implements MediaCallback {

	@Override
	public void onActivated() {
		super.onActivated();
		btnDo.setText("录像");
	}
	
	@Override
	public void btnDo() {
		MediaManager.singleVideo(this, this);
	}
	
	@Override
	public void mediaCallback(boolean isSingle, MediaItems items, MediaItem item) {
		if (item == null || !item.exists()) {
			return;
		}
		
		// The destination is the video directory plus the clip's display name; a failed move drops
		// the clip without adding it.
		String toPath = PathManager.getVideoPath() + "/" + item.getDisplayName();
		if (!item.moveTo(toPath)) {
			return;
		}
		// Runs only after a successful move, on whatever path the media item reports.
		FileManager.delete(item.getPath());
		
		AttachItem attachItem = new AttachItem(toPath, 2);
		
		attachItem.setChecked(true);
		addItem(attachItem);
	}
	
	@Override
	public void itemClick(int position) {
		AttachItem item = getItem(position);
		MediaManager.preview(wThis, item.getPath());
	}

	@Override
	public AttachItems getItems() {
		AttachItems items = new AttachItems();
		
		String path = PathManager.getVideoPath();
		File f = new File(path);
		File files[] = f.listFiles();
		
		// A null or empty listing leaves the list empty; otherwise files are sorted with
		// FileComparator before being added.
		final boolean bCanRead = files != null && files.length > 0;
		if (bCanRead) {
            Arrays.sort(files, new FileComparator());
            for (File file: files) {
            	items.add(file, 2);
            }
        }
		
		return items;
	}

}
