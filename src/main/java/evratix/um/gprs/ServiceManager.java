package evratix.um.gprs;

import android.content.Context;

/**
 * Starts the background timers once a user context is available.
 */
public class ServiceManager {

	private static GPSCollectTimer collectTimer = new GPSCollectTimer();
	private static GPSSendTimer sendTimer = new GPSSendTimer();

	private static GPRSCollectTimer gprsCollectTimer = new GPRSCollectTimer();
	private static HandsTimer handsTimer;
	private static MutualHandTimer mutualHandTimer;
	private static boolean started = false;

	public static synchronized void start(Context context) {
		// The timers cannot be cancelled, so only the first call schedules them; later calls
		// (the service started again) do nothing.
		if (started) {
			return;
		}
		started = true;
		if (handsTimer == null) {
			handsTimer = new HandsTimer(context);
		}
		// Created here but not started by this method.
		if (mutualHandTimer == null) {
			mutualHandTimer = new MutualHandTimer(context);
		}
		collectTimer.start();
		sendTimer.start();
		gprsCollectTimer.start();
		handsTimer.start();
	}

}
