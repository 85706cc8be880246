package evratix.um.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.os.Environment;

/**
 * The app's folders on the external storage, under evratix/. The photo, temp and files folders
 * end with a slash; the others do not.
 */
public class PathManager {

	public static String startUpPath = Environment.getExternalStorageDirectory().getPath() + "/evratix";

	private static String folder(String name) {
		File file = new File(startUpPath, name);
		file.mkdirs();
		return file.getPath();
	}

	public static String getConfigPath() {
		return folder("config") + "/Settings.xml";
	}

	public static String getUserPath() {
		return folder("user");
	}

	public static String getTempPath() {
		return folder("temp") + "/";
	}

	public static String getPhotosPath() {
		return folder("photos") + "/";
	}

	/**
	 * Beside the photos folder, not in it: the image picker lists every file of that folder.
	 */
	public static String getPhotosTemp() {
		return folder("photostemp") + "/";
	}

	public static String getAudioPath() {
		return folder("audio");
	}

	public static String getVideoPath() {
		return folder("video");
	}

	public static String getCasePath() {
		return folder("case");
	}

	public static String getTaskSucceedPath() {
		return folder("task");
	}

	public static String getUpDownPath() {
		return folder("download");
	}

	public static String getUpdate() {
		return folder("update");
	}

	public static String getFiles() {
		return folder("Files") + "/";
	}

	public static void clearTemp() {
		deleteChildren(new File(getTempPath()));
	}

	public static void clearPhotosTemp() {
		deleteChildren(new File(getPhotosTemp()));
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				delete(file);
			}
		}
	}

	public static void delete(String path) {
		delete(new File(path));
	}

	/**
	 * Deletes a file, or a folder with all it holds; null or a missing file is left alone.
	 */
	public static void delete(File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				deleteChildren(file);
			}
			file.delete();
		}
	}

	/**
	 * The path, or the path with "_1", "_2" and so on appended while that name is taken.
	 */
	public static String freePath(String path) {
		String free = path;
		int index = 1;
		while (new File(free).exists()) {
			free = path + "_" + index++;
		}
		return free;
	}

	public static void copy(File from, File to) throws Exception {
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		OutputStream out;
		try {
			out = new FileOutputStream(to);
		} catch (Exception e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
