/*
 * Lists recordings from the audio directory and adds new ones made with the action button. A
 * finished recording is moved into that directory and added at the top, already checked, as type
 * 1.
 */
package attach;

import com.elmeza.media.MediaCallback;
import com.elmeza.media.MediaItem;
import com.elmeza.media.MediaItems;
import com.elmeza.media.MediaManager;

import java.io.File;
import java.util.Arrays;

import evratix.um.cache.FileComparator;
import evratix.um.common.PathManager;

public class UIAddAudio extends UIAddAttach implements MediaCallback {

	@Override
	public void onActivated() {
		super.onActivated();
		btnDo.setText("录音");
	}
	
	@Override
	public void btnDo() {
		MediaManager.singleAudio(this, this);
	}
	
	@Override
	public void mediaCallback(boolean isSingle, MediaItems items, MediaItem item) {
		if (item == null || !item.exists()) {
			return;
		}
		
		// The target path is the audio directory plus the recording's display name; if the move
		// fails the recording is dropped.
		String toPath = PathManager.getAudioPath() + "/" + item.getDisplayName();
		if (!item.moveTo(toPath)) {
			return;
		}
		AttachItem attachItem = new AttachItem(toPath, 1);
		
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
		
		String path = PathManager.getAudioPath();
		File f = new File(path);
		File files[] = f.listFiles();
		
		// listFiles gives null for a missing or unreadable directory, so that case, like an empty
		// one, yields an empty list.
		final boolean bCanRead = files != null && files.length > 0;
		if (bCanRead) {
            Arrays.sort(files, new FileComparator());
            for (File file: files) {
            	items.add(file, 1);
            }
        }
		
		return items;
	}

}
