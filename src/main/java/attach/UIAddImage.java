/*
 * Lists pictures from the photos directory and adds new ones picked or taken through
 * AttachUtils.image, each checked and added as type 0.
 */
package attach;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import evratix.um.cache.FileComparator;
import evratix.um.common.PathManager;

public class UIAddImage extends UIAddAttach {
	@Override
	public void btnDo() {
		AttachUtils.image(wThis, new ImageCompleteListener() {
			@Override
			public void imageComplete(String path, File file) {
				AttachItem attachItem = new AttachItem(file, 0);
				attachItem.setChecked(true);
				addItem(attachItem);
			}
			
			@Override
			public void imageComplete(final ArrayList<File> fileList) {
				// Each file goes through addItem, which inserts at the top, so a list a, b, c ends
				// up shown as c, b, a.
				for (File file:fileList) {
					AttachItem attachItem = new AttachItem(file, 0);
					attachItem.setChecked(true);
					addItem(attachItem);
				}
			}

		});
	}
	
	@Override
	public void itemClick(int position) {
		AttachItem item = getItem(position);
		AttachUtils.showImage(wThis, item.getPath());
	}
	
	@Override
	public AttachItems getItems() {
		AttachItems items = new AttachItems();
		
		String path = PathManager.getPhotosPath();
		File f = new File(path);
		File files[] = f.listFiles();
		
		// A null listing from a missing directory gives an empty list; files are ordered by
		// FileComparator before being added.
		final boolean bCanRead = files != null && files.length > 0;
		if (bCanRead) {
            Arrays.sort(files, new FileComparator());
            for (File file : files) {
            	items.add(file, 0);
            }
        }
		
		return items;
	}
}
