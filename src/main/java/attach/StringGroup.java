/*
 * Plain string list; AttachUtils.add keeps the names of the attachments already present in one.
 */
package attach;

import java.util.ArrayList;

public class StringGroup extends ArrayList<String> {

	public StringGroup() {
	}
}
