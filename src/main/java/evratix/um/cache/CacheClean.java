package evratix.um.cache;

import evratix.um.common.PathManager;

/**
 * 清空缓存：本地历史记录、照片、录音、视频与临时文件。
 */
public class CacheClean {

	public static void cleanAll() {
		PathManager.delete(PathManager.getCasePath());
		PathManager.delete(PathManager.getTaskSucceedPath());
		PathManager.delete(PathManager.getPhotosPath());
		PathManager.delete(PathManager.getAudioPath());
		PathManager.delete(PathManager.getVideoPath());
		PathManager.delete(PathManager.getTempPath());
	}
}
