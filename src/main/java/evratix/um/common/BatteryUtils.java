/*
 * Tracks battery charge with a broadcast receiver for battery-changed intents, which copies the
 * level and scale extras into static fields of ClientUtils. getBattery(true) registers a fresh
 * receiver and getBattery(false) unregisters the stored one, so calls must alternate and use the
 * same Context.
 */
package evratix.um.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import evratix.um.client.ClientUtils;

/**
 * 电池电量
 */
public class BatteryUtils {

    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ClientUtils.batteryCurrent = intent.getExtras().getInt("level");// 当前电量
            ClientUtils.batteryTotal = intent.getExtras().getInt("scale");// 总电量
        }
    }

    static BatteryReceiver receiver = null;

    /**
     * 获取当前电量
     *
     * @param mContext
     * @param register true 注册 false 销毁
     */
    public static void getBattery(Context mContext, boolean register) {
        try {
            if (register) {
                receiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                mContext.registerReceiver(receiver, filter);
            } else {
                // Unregistering when no receiver is registered throws, and the catch below only
                // prints it.
                mContext.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
