package evratix.um.cache;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间倒序比较文件: newer files first.
 */
public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		long time1 = file1.lastModified();
		long time2 = file2.lastModified();
		return time1 < time2 ? 1 : (time1 == time2 ? 0 : -1);
	}
}
