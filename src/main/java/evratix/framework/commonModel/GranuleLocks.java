/*
 * Hands out one shared monitor object per key, so callers serialize work on that key only. lock
 * raises the key's count and unLock lowers it. At zero the entry is removed, so the next lock gets
 * a fresh object.
 */
package evratix.framework.commonModel;

import java.util.HashMap;

public class GranuleLocks<T> {
	private final Object cacheLock = new Object();
	//按ID缓存锁对象，引用计数归零时移除
	private HashMap<T, GranuleLock> cache = new HashMap<T, GranuleLock>(8);

	public boolean contains(T key) {
		synchronized (cacheLock) {
			return cache.containsKey(key);
		}
	}

	//对指定ID加锁，锁的数据由上层应用管理
	public Object lock(T lockId) {
		GranuleLock gl;
		synchronized (cacheLock) {
			gl = getGranuleLock(lockId);
			gl.refCount++;
		}
		// The object is not locked here. The caller synchronizes on it and must pair each lock
		// with an unLock.
		return gl.lockObject;
	}

	//对指定ID解锁，锁的数据由上层应用管理
	public void unLock(T lockId) {
		synchronized (cacheLock) {
			GranuleLock gl = getGranuleLock(lockId);
			gl.refCount--;
			if (gl.refCount == 0)
				cache.remove(lockId);
		}
	}

	private GranuleLock getGranuleLock(T lockId) {
		GranuleLock result = cache.get(lockId);
		if (result == null) {
			synchronized (cacheLock) {
				if (!cache.containsKey(lockId)) {
					result = new GranuleLock();
					cache.put(lockId, result);
				}
			}
		}
		return result;
	}

}
