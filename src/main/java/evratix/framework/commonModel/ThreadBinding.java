/*
 * Static registry of thread lifecycle models keyed by UUID, with every access under listLock. add
 * stores a model and immediately runs init and then start. flushStart restarts every registered
 * model with exit, init and start. Exceptions from these calls are swallowed.
 */
package evratix.framework.commonModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

public class ThreadBinding {
	private static final Object listLock = new Object();
	private static final HashMap<UUID, IThreadBindingModel> list = new HashMap<UUID, IThreadBindingModel>(
			8);

	public static final void add(UUID id, IThreadBindingModel val) {
		synchronized (listLock) {
			list.put(id, val);

			tryInit(val);
		}
	}

	public static final void flushStart() {
		synchronized (listLock) {
			Collection<IThreadBindingModel> vals = list.values();
			for (IThreadBindingModel i : vals) {
				tryExit(i);
				tryInit(i);
			}
		}
	}

	/**
	 * Only drops the entry; the model's exit is not called.
	 */
	public static final void remove(UUID id) {
		synchronized (listLock) {
			list.remove(id);
		}
	}

	private static void tryExit(IThreadBindingModel val) {
		try {
			val.exit();
		} catch (Exception ex) {
			ex.fillInStackTrace();
		}
	}

	private static void tryInit(IThreadBindingModel val) {
		try {
			val.init();
			val.start();
		} catch (Exception ex) {
			ex.fillInStackTrace();
		}
	}
}
