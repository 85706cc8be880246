package evratix.um.app;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕锁: keeps the screen on while the screen that made it lives.
 */
public class WakeLockHolder {

	private PowerManager.WakeLock wakeLock;

	public WakeLockHolder(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "um:" + context.getClass().getSimpleName());
		wakeLock.acquire();
	}

	public void releaseWakeLock() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
