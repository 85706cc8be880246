package evratix.um.gprs;

import ro.GPSPointCollection;

import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotityStatus;
import evratix.framework.commonModel.GlobalTimer;
import evratix.framework.commonModel.StaticHelper;
import evratix.um.common.setting.Environments;

/**
 * On each tick, sends one batch of queued GPS points. A failed batch goes back on the queue.
 */
public class GPSSendTimer implements GlobalTimer.ThreadTaskRunnable{

	public void start() {
		long delay = 0;
		long period = Environments.CurUser.sendPeriod;
		StaticHelper.setTimerSchedule(this, delay, period);
	}

	@Override
	public void run(GlobalTimer.ThreadTask obj) {
		try {
			GPSQueue listQueue = GPSQueue.getInstance();
			if (listQueue.hasValue()) {
				GPSPointCollection listGpsPoint = new GPSPointCollection();
				listQueue.moveTo(listGpsPoint);
				Boolean result = false;
				// Makes at most 3 attempts and stops at the first success.
				for (int i = 0; i < 3; i++) {
					if (!result) {
						result = InsertObGPSLog(listGpsPoint);
					} else {
						break;
					}
				}
				if (!result) {
					// Unsent points go back to the head of the queue. moveTo reads from the tail,
					// so newer points are sent ahead of them.
					listQueue.addAll(0, listGpsPoint);
				} else {
					listGpsPoint.clear();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stamps the batch with the user's passport id before sending. Online or offline status is
	 * reported after every attempt.
	 */
	private boolean InsertObGPSLog(GPSPointCollection points) {
		boolean result = false;
		try {
			points.passportId = Environments.CurUser.passportId;
			result = UdpSocketManager.getInstance().sendGPSLocus(points);
		} catch (Exception e) {
			result = false;
		} finally {
			if (result) {
				NotifyHolder.value.onNotityClientGPRS(NotityStatus.notifyOnLine);
			} else {
				NotifyHolder.value.onNotityClientGPRS(NotityStatus.notifyOffLine);
			}
		}
		return result;
	}
}
