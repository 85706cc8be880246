package evratix.um.gprs;

import android.content.Context;

import ro.UmUdpServiceHandsPara;

import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotityStatus;
import evratix.framework.commonModel.GlobalTimer;
import evratix.framework.commonModel.StaticHelper;
import evratix.framework.udp.UdpServiceSendMonitoring;
import evratix.um.client.ClientUtils;
import evratix.um.common.GpsTransfer;
import evratix.um.common.setting.Environments;
import evratix.um.net.UmUdpService;

/**
 * Heartbeat timer. Each tick it sends the user ids, battery state and GPS provider state, then
 * reports online or offline from the result.
 */
public class HandsTimer implements GlobalTimer.ThreadTaskRunnable {

	Context mContext;

	public HandsTimer(Context context) {
		mContext = context;
	}

	public void start() {
		long delay = 5000;
		// 5000 * 9 = 45000, so the first beat comes after 5000 and later beats every 45000.
		long period = 5000 * 9;
		StaticHelper.setTimerSchedule(this, delay, period);
	}

	@Override
	public void run(GlobalTimer.ThreadTask obj) {
		// Nothing is sent until a user is logged in.
		if (Environments.CurUser != null) {
			UmUdpServiceHandsPara umHandsUdpService = new UmUdpServiceHandsPara();
			umHandsUdpService.passportId = Environments.CurUser.passportId;
			umHandsUdpService.userId = Environments.CurUser.id;
			umHandsUdpService.batteryCurrent = ClientUtils.batteryCurrent;
			umHandsUdpService.batteryTotal = ClientUtils.batteryTotal;
			umHandsUdpService.gpsSwitch = GpsTransfer.isProviderEnabled(mContext);
			byte[] data = StaticHelper.getSerializable(umHandsUdpService);
			UdpServiceSendMonitoring udpMonitoring = UmUdpService.value
					.sendToServer(-1, data);
			// Blocks this timer run until the send finishes, so the state checked below is final.
			udpMonitoring.waitComplete();
			NotityStatus notityStatus = NotityStatus.notifyOffLine;
			// state 2 means the send completed successfully
			if (udpMonitoring.state == 2)
				notityStatus = NotityStatus.notifyOnLine;
			NotifyHolder.value.onNotityClientGPRS(notityStatus);
		}

	}

}
