/*
 * Static hand-off between a caller and CheckUpReport. show stores the task and a completion
 * callback before starting the screen, which reads them back, and reset clears both when it
 * closes.
 */
package evratix.um.client.mycheckup;

import android.content.Context;
import android.content.Intent;

import ro.SpotChkInfo;

public class CheckUpUitls {
	
	private static CheckUpCallback callback;
	
	public static SpotChkInfo spotChkInfo;

	public static void show(Context context, SpotChkInfo spotChkInfo, CheckUpCallback callback) {
		CheckUpUitls.callback = callback;
		Intent intent = new Intent();
		CheckUpUitls.spotChkInfo = spotChkInfo;
		intent.setClass(context, CheckUpReport.class);
		context.startActivity(intent);
	}

	public static void callback() {
		if (callback != null) {
			callback.checkUpCallback();
			// Cleared after the call, so the callback fires at most once per show.
			callback = null;
		}
	}

	public static void reset() {
		callback = null;
		spotChkInfo = null;
	}

	public static long getSpotChkId() {
		// Returns 0 when no task is stored, and callers treat 0 as no task.
		long id = 0;
		if (spotChkInfo != null) {
			id = spotChkInfo.c_spot_chk_id;
		}
		return id;
	}

	public interface CheckUpCallback {
		public void checkUpCallback();
	}
}
