/*
 * Turns Wi-Fi on or off and reads its current state through the WifiManager system service taken
 * from the given Context.
 */
package evratix.android.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * wifi开关。
 */
public class WifiUtils {
	public static void set(Context context, boolean isWifiOpen) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(isWifiOpen);
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
}
