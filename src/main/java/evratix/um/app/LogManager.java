package evratix.um.app;

import evratix.framework.commonModel.Log;

/**
 * Writes errors to the app's log.
 */
public class LogManager {

	public static void writeLog(Throwable ex) {
		android.util.Log.e("um", "error", ex);
		Log.value.write(android.util.Log.getStackTraceString(ex));
	}
}
