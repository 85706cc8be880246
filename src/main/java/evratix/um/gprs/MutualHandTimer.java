package evratix.um.gprs;

import android.content.Context;

import ro.GPSPointCollection2;
import ro.MutualHandsPara;
import ro.MutualHandsRes;

import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotityStatus;
import evratix.framework.commonModel.GlobalTimer;
import evratix.framework.commonModel.StaticHelper;
import evratix.um.client.ClientUtils;
import evratix.um.common.GpsTransfer;
import evratix.um.common.setting.Environments;
import evratix.um.net.BusinessHandle;

/**
 * Sends queued GPSPoint2 points together with heartbeat data in a single request. The queue is
 * refilled when the server does not report success.
 */
public class MutualHandTimer implements GlobalTimer.ThreadTaskRunnable {
	Context mContext;
	/**
	 * Read by GPSCollectTimer to choose the queue that receives new points.
	 */
	public static boolean isMutualHandTimer = false;

	public MutualHandTimer(Context context) {
		mContext = context;
	}

	public void start() {
		long delay = 5000;
		// Requires Environments.CurUser to be set.
		long period = Environments.CurUser.sendPeriod;
		StaticHelper.setTimerSchedule(this, delay, period);
		// Set after scheduling, so from now on GPSCollectTimer fills GPSQueue2.
		isMutualHandTimer = true;
	}

	@Override
	public void run(GlobalTimer.ThreadTask obj) {
		GPSPointCollection2 listGpsPoint = new GPSPointCollection2();
		GPSQueue2 listQueue = GPSQueue2.getInstance();
		// The request is sent even when no points are queued, with an empty list.
		if (listQueue.hasValue()) {
			listQueue.moveTo(listGpsPoint);
		}
		MutualHandsRes res = null;
		try {
			MutualHandsPara para = new MutualHandsPara();
			para.batteryCurrent = ClientUtils.batteryCurrent;
			para.batteryTotal = ClientUtils.batteryTotal;
			para.gpsSwitch = GpsTransfer.isProviderEnabled(mContext);
			para.gpsList = listGpsPoint;
			para.passportId = Environments.getPassportId();
			para.userId = Environments.getUserId();
			res = BusinessHandle.mutualHands(para);
			if (res == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (res.isSuccess) {
			NotifyHolder.value
					.onNotityClientGPRS(NotityStatus.notifyOnLine);
		} else {

			// Puts the points back at the head of the queue so a later run retries them.
			listQueue.addAll(0, listGpsPoint);
			NotifyHolder.value
					.onNotityClientGPRS(NotityStatus.notifyOffLine);
		}

	}
}
