package evratix.android.core;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * The device's sound and vibration, for alerting the worker to new tasks and messages.
 */
public class Device {

	public static Device value;

	private Context context;

	/**
	 * @param icon the app's message icon (R.drawable.msg); the alert shows no icon of its own
	 */
	public static void initialize(Context context, int icon) {
		value = new Device();
		value.context = context.getApplicationContext();
	}

	/**
	 * Plays the notification sound and vibrates; callable from any thread.
	 */
	public void playAndShake() {
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(new long[] { 0, 300, 200, 300 }, -1);
		}
	}
}
