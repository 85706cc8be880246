package evratix.um.gprs;

import ro.GPSPoint;
import ro.GPSPoint2;

import evratix.framework.commonModel.GlobalTimer;
import evratix.framework.commonModel.StaticHelper;
import evratix.um.common.GpsTransfer;
import evratix.um.common.SysConstant;
import evratix.um.common.setting.Environments;

/**
 * Samples one GPS point on each tick and queues it for sending.
 */
public class GPSCollectTimer implements GlobalTimer.ThreadTaskRunnable {

	public void start() {
		long delay = 0;
		// Delay 0 takes the first sample straight away. The period comes from the current user, so
		// CurUser must be set before start.
		long period = Environments.CurUser.gpsPeriod;
		StaticHelper.setTimerSchedule(this, delay, period);
	}

	@Override
	public void run(GlobalTimer.ThreadTask obj) {
		try {
			// Once MutualHandTimer has started, points go to GPSQueue2 instead of GPSQueue.
			if (!MutualHandTimer.isMutualHandTimer) {
				GPSPoint GPSTrace = GpsTransfer.getGpsPoint();
				if (GPSTrace != null)
					GPSQueue.getInstance().add(GPSTrace);
			} else {
				GPSPoint2 GPSTrace = GpsTransfer.getGpsPoint2();
				if (GPSTrace != null)
					GPSQueue2.getInstance().add(GPSTrace);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SysConstant.clear();
		}
	}
}
