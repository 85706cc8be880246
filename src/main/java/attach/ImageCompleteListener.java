/*
 * Receives photos from AttachUtils: either a batch list, or one path with its file.
 */
package attach;

import java.io.File;
import java.util.ArrayList;

public interface ImageCompleteListener {

	public void imageComplete(ArrayList<File> fileList);

	public void imageComplete(String path, File file);

}
