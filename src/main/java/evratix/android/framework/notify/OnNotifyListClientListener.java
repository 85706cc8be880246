/*
 * Receiver of a whole list of notifications, passed on unchanged by
 * NotifyHolder.onNotifyListClient.
 */
package evratix.android.framework.notify;

import java.util.ArrayList;

public interface OnNotifyListClientListener {
	void onNotifyListClient(ArrayList<NotifyValue> notifyValues);
}
