package evratix.um.gprs;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops GPSService through the Android service API.
 */
public class GPSServiceManager {
	public static void start(Context context) {
		startService(context);
	}

	public static void stop(Context context) {
		stopService(context);
	}

	public static void startService(Context context) {
		// Stopping first means an already running service is torn down and started fresh.
		stopService(context);
		Intent intent = new Intent(context, GPSService.class);
		context.startService(intent);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, GPSService.class);
		context.stopService(intent);
	}
}
