package evratix.um.app;

/**
 * 线程工具：在新线程中运行任务，休眠不抛出中断异常。
 */
public class ThreadUtils {

	public static Thread start(Runnable runnable) {
		return start(runnable, false);
	}

	/**
	 * @param isDaemon 为 true 时线程不阻止进程退出
	 */
	public static Thread start(Runnable runnable, boolean isDaemon) {
		Thread thread = new Thread(runnable);
		thread.setDaemon(isDaemon);
		thread.start();
		return thread;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
