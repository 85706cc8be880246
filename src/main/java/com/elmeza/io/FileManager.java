package com.elmeza.io;

import evratix.um.common.PathManager;

/**
 * 文件操作
 */
public class FileManager {

	public static void delete(String path) {
		PathManager.delete(path);
	}
}
