package evratix.android.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool for background work such as uploads.
 */
public class ThreadPools {

	private static ExecutorService pool = Executors.newFixedThreadPool(3);

	public static void add(Runnable runnable) {
		pool.execute(runnable);
	}
}
