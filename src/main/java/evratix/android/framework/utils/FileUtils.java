package evratix.android.framework.utils;

import java.io.File;

import evratix.um.common.PathManager;

/**
 * 文件复制与删除；复制失败只记日志
 */
public class FileUtils {

	public static void copy(File from, File to) {
		try {
			PathManager.copy(from, to);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(File file) {
		PathManager.delete(file);
	}
}
