/*
 * Process-wide setup run once when the application starts. It initializes the Baidu map SDK,
 * installs itself as the default uncaught-exception handler, and sets up the image loader with the
 * temp path from PathManager.
 */
package evratix.um.app;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import evratix.um.common.PathManager;

public class ApplicationUm extends Application implements
		Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		// Replaces the default handler; uncaught exceptions are logged, then passed on to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this); // 设置异常处理器
		String path = PathManager.getTempPath();
		UniversalImageLoader.init(this.getApplicationContext(), path);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// When there was no earlier handler, nothing further happens after the log is written.
		LogManager.writeLog(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
