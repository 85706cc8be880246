package evratix.um.gprs;

import evratix.android.framework.notify.NotifyHolder;

/**
 * Forwards message, check-up and task counts to the notify holder.
 */
public class MessageContext {
	private static Object _lockInstance = new Object();
	private static MessageContext _instance = null;

	private MessageContext() {

	}

	/**
	 * Creates the instance lazily. The second null check inside the lock keeps two first callers
	 * from each creating one.
	 */
	public static MessageContext getInstance() {

		if (_instance == null) {
			synchronized (_lockInstance) {
				if (_instance == null) {
					_instance = new MessageContext();
				}
			}
		}
		return _instance;
	}

	/**
	 * Always reports and returns 0.
	 */
	public int RaiseBusinessMessageReceived() {
		int msgCount = 0;
		NotifyHolder.value.onNotityClientMsg(msgCount);
		return msgCount;
	}

	public int SpotChkTaskReceived(int msgCount) {
		NotifyHolder.value.onNotityClientCheckUp(msgCount);
		return msgCount;
	}

	public void TaskReceived(int msgCount) {
		NotifyHolder.value.onNotityClientTask(msgCount);
	}

}
