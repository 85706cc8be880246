/*
 * Receiver of single notifications; getNotityType decides whether NotifyHolder's typed delivery
 * reaches it.
 */
package evratix.android.framework.notify;

public interface OnNotifyClientListener {
	void onNotifyClient(NotifyValue notifyValue);
	NotityType getNotityType();
}
