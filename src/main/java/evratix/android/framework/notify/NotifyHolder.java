/*
 * Routes notification values from producers to UI listeners through one shared instance held in
 * value. Single notifications go through onNotifyClient to the registered OnNotifyClientListener
 * list, either to all of them or only to the first whose type matches. Batches go unchanged to the
 * one OnNotifyListClientListener. The convenience methods build a NotifyValue and choose the
 * delivery mode.
 */
package evratix.android.framework.notify;

import java.util.ArrayList;

/**
 * 功能：通知提示
 *
 */
public final class NotifyHolder {
	
	/**
	 * The private constructor leaves this as the only instance, so every producer and listener
	 * shares the same listener list and batch listener.
	 */
	public static NotifyHolder value = new NotifyHolder();

	private NotifyHolder() {

	}

	private ArrayList<OnNotifyClientListener> clientNotifyList = new ArrayList<OnNotifyClientListener>();
	private OnNotifyListClientListener onNotifyListClientListener = null;
	/**
	 * Replaces any earlier batch listener; passing null makes onNotifyListClient do nothing.
	 */
	public void setOnNotifyListClientListener(OnNotifyListClientListener listClientListener){
		onNotifyListClientListener = listClientListener;
	}
	
	public void onNotifyListClient(ArrayList<NotifyValue> notifyValues ){
		if(onNotifyListClientListener != null)
			onNotifyListClientListener.onNotifyListClient(notifyValues);
	}
	
	public void addOnNotifyClientListener(OnNotifyClientListener listener) {
		// contains uses equals, so registering the same listener twice keeps one entry and it is
		// called once per notification.
		if (listener != null && !clientNotifyList.contains(listener)) {
			clientNotifyList.add(listener);
		}
	}

	public void removeOnNotifyClientListener(OnNotifyClientListener listener) {
		if (listener != null && clientNotifyList.contains(listener)) {
			clientNotifyList.remove(listener);
		}
	}

	/**
	 * With notifyAll true, every listener gets the value in registration order, whatever its type.
	 * With false, only the first listener whose getNotityType equals the value's type is called
	 * and the loop stops there, so a second listener of that type is skipped.
	 */
	public void onNotifyClient(NotifyValue notifyValue, boolean notifyAll) {
		for(OnNotifyClientListener listener : clientNotifyList)
		{
			if(notifyAll){
				listener.onNotifyClient(notifyValue);
			}else if (notifyValue.notityType == listener.getNotityType()) {
				listener.onNotifyClient(notifyValue);
				break;
			}
		}
	}

	public void onNotityClientCheckInOut(NotityType notityType,
			NotityStatus notityStatus) {
		NotifyValue notifyValue = new
				NotifyValue(notityType,notityStatus);
		// Check-in/out values go only to the first listener registered for that notityType, with
		// count left at 0.
		onNotifyClient(notifyValue,false);
	}

	public void onNotityClientCheckUp(int count) {
		// Count-based notices are always marked online and broadcast to all listeners, so each
		// listener must check notityType itself.
		NotifyValue notifyValue = new NotifyValue(NotityType.notifyCheckUp,
				NotityStatus.notifyOnLine,count);
		onNotifyClient(notifyValue,true);
	}

	public void onNotityClientTask(int count) {
		NotifyValue notifyValue = new NotifyValue(NotityType.notifyTask,
				NotityStatus.notifyOnLine,count);
		onNotifyClient(notifyValue,true);
	}

	public void onNotityClientMsg(int count) {
		NotifyValue notifyValue = new NotifyValue(NotityType.notifyMsg,
				NotityStatus.notifyOnLine,count);
		onNotifyClient(notifyValue,true);
	}

	public void onNotityClientGPS(NotityStatus notityStatus) {
		NotifyValue notifyValue = new NotifyValue(NotityType.notifyGPS,notityStatus);
		onNotifyClient(notifyValue,true);
	}

	public void onNotityClientGPRS(NotityStatus notityStatus) {
		NotifyValue notifyValue = new NotifyValue(NotityType.notifyGPRS,notityStatus);
		onNotifyClient(notifyValue,true);
	}
}
