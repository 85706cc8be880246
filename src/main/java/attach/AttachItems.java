/*
 * A list of attachment items, with helpers that build items from a file or a path, delete each
 * item's file when clearing, and remove entries matched by name ignoring case.
 */
package attach;

import java.io.File;
import java.util.ArrayList;

public class AttachItems extends ArrayList<AttachItem> {

	public void add(File file, int type) {
		AttachItem item = new AttachItem(file, type);
		this.add(item);
	}

	public void add(String path, int type) {
		AttachItem item = new AttachItem(path, type);
		this.add(item);
	}

	public void clear(boolean all) {
		if (all) {
			for (AttachItem item : this) {
				item.delete();
			}
		}
		this.clear();
	}

	public void removeItems(AttachItems mItems) {
		for (AttachItem item : mItems) {
			AttachItem rItem = getContainsItem(item);
			if (rItem != null) {
				this.remove(rItem);
			}
		}
	}

	public AttachItem getContainsItem(AttachItem mItem) {
		for (AttachItem item : this) {
			// Returns the first item whose name matches ignoring case, or null, so removeItems
			// skips names it cannot find.
			if (item.getName().equalsIgnoreCase(mItem.getName())) {
				return item;
			}
		}

		return null;
	}

	@Override
	public boolean contains(Object object) {
		return super.contains(object);
	}

}
