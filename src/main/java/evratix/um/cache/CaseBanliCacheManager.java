package evratix.um.cache;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import evratix.um.common.PathManager;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploaderBanliCase;
import evratix.um.upload.core.UploaderList;
import evratix.um.upload.core.UploaderTask;

public class CaseBanliCacheManager {
	private CaseBanliCacheManager() {
	}

	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");
	private static String rootTask = PathManager.getTaskSucceedPath();

	public static void clearEvent() {
		// Start and end both 0 turn off the time filter, so every cached case file is loaded and
		// then deleted.
		UploaderList datas = getEvent(0, 0);
		for (IUploader item : datas) {
			deleteItem((UploaderTask) item);
		}
	}

	public static UploaderList getEvent(long start, long end) {
		UploaderList para = new UploaderList();

		try {
			File file = new File(rootTask);
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				return para;
			}
			// The sort runs before the loop, so the result list keeps the order FileComparator
			// gives.
			Arrays.sort(files, new FileComparator());

			for (File file2 : files) {
				try {

					String fileName = file2.getAbsolutePath();
					// A file that cannot be read, or holds another type, throws here. The catch
					// below then deletes that file, so it is not retried on later reads.
					UploaderBanliCase item = (UploaderBanliCase) Serializer
							.readObject(fileName);
					if (item == null) {
						continue;
					}

					File file3 = new File(fileName);
					// The time filter uses the file's last-modified time, not anything stored
					// inside the object.
					if (!checkTime(file3, start, end)) {
						continue;
					}

					// The path is set from the file that was read, so deleteItem and insertEvent
					// later act on this same file.
					item.path = fileName;

					para.add(item);

				} catch (Exception e) {
					e.printStackTrace();
					PathManager.delete(file2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return para;
	}

	private static boolean checkTime(File file, long start, long end) {
		boolean result = false;
		// Both 0 means no filter. Otherwise the range is inclusive at both ends and is in epoch
		// milliseconds, like lastModified.
		if (start == 0 && end == 0) {
			result = true;
		} else {
			long time = file.lastModified();
			if (time >= start && time <= end) {
				result = true;
			}
		}

		return result;
	}

	public static void deleteItem(UploaderTask item) {
		try {
			if (item == null) {
				return;
			}

			File file = new File(item.path);
			if (file.exists()) {
				file.delete();
			}

			if (item.mainBody.attchs != null) {
				item.mainBody.attchs.clearFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	public static void insertEvent(IUploader item) {
		try {
			if (item == null) {
				return;
			}

			if (TextUtils.isEmpty(item.path)) {
				Date date = Calendar.getInstance().getTime();
				// A new item gets a file named from the current time to the second, with a numeric
				// suffix when that name is taken. An existing path is kept, so rewriting an item
				// overwrites its file.
				item.path = PathManager.freePath(rootTask + "/" + sdf.format(date));
			}

			Serializer.writeObject(item, item.path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
