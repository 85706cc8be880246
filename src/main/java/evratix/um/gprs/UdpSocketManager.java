package evratix.um.gprs;

import java.util.UUID;

import ro.GPSPointCollection;

import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotityStatus;
import evratix.framework.commonModel.Log;
import evratix.um.net.BusinessHandle;

/**
 * Shared entry point for keep-alive and GPS track sends. Neither method throws.
 */
public class UdpSocketManager {
	private static Object _lockInstance = new Object();
	private static volatile UdpSocketManager _instance = null;
	public UUID passportId;
	public String ip;
	public int port;

	public UdpSocketManager() {
		// Each instance gets its own random passport id. GPSSendTimer overwrites the batch's id
		// with the user's before sending.
		this.passportId = UUID.randomUUID();
		this.ip = "203.0.113.1";
		this.port = 4001;
	}

	/**
	 * Lazy singleton. The check inside the lock stops concurrent first calls from creating two
	 * instances.
	 */
	public static UdpSocketManager getInstance() {

		if (_instance == null) {
			synchronized (_lockInstance) {
				if (_instance == null) {
					_instance = new UdpSocketManager();
				}
			}
		}
		return _instance;
	}

	public void start() {

	}

	/**
	 * Exceptions are logged and reported as false.
	 */
	public boolean keepLive() {
		boolean result = false;
		try {
			result = BusinessHandle.sendKeepLive();
		} catch (Exception ex) {
			Log.value.write(ex);
		}
		return result;
	}

	/**
	 * Returns false on any exception. Online or offline status is reported on every call.
	 */
	public boolean sendGPSLocus(GPSPointCollection para) {
		boolean result = false;
		try {
			result = BusinessHandle.sendGPSLocus(para);
		} catch (Exception ex) {
			Log.value.write(ex);
		} finally {
			if (result) {
				NotifyHolder.value
						.onNotityClientGPRS(NotityStatus.notifyOnLine);
			} else {
				NotifyHolder.value
						.onNotityClientGPRS(NotityStatus.notifyOffLine);
			}
		}
		return result;
	}

}
