package evratix.um.gprs;

import android.text.TextUtils;

import ro.Message;

import evratix.android.core.Device;
import evratix.framework.commonModel.GlobalTimer;
import evratix.framework.commonModel.StaticHelper;
import evratix.um.cache.DBMsgHelper;
import evratix.um.client.mian.GetTaskCount;
import evratix.um.net.BusinessHandle;

/**
 * Polls the shared incoming message list on a timer and stores new messages. If at least one
 * message is handled, it plays an alert and refreshes the message, check-up and task counts.
 */
public class GPRSCollectTimer implements GlobalTimer.ThreadTaskRunnable {

	public void start() {
		start(2000, 5000);
	}

	public void start(long delay, long period) {
		StaticHelper.setTimerSchedule(this, delay, period);
	}

	@Override
	public void run(GlobalTimer.ThreadTask obj) {
		try {
			int nCount = 0;
			int nCheckUp = 0;
			// The list is drained completely unless a null or empty-body message turns up. That
			// stops the pass and leaves any later messages for the next run.
			while (BusinessHandle.listMessage.size() > 0) {
				Message message = BusinessHandle.listMessage.poll();
				if (message == null || TextUtils.isEmpty(message.body))
					break;
				// reference types 1000 and 1001 are only counted, not stored
				if (message.RefType == 1000
						|| message.RefType == 1001) {
					nCount++;
				} else {
					if (message.isCheckUp()) {
						nCount++;
						nCheckUp++;
					} else {
						if (DBMsgHelper.insert(message))
							nCount++;
					}
				}

			}

			// A message counts when it is skipped by type, is a check-up, or was inserted
			// successfully.
			boolean isCanPlayAudio = nCount > 0;
			if (isCanPlayAudio) {
				Device.value.playAndShake();
				MessageContext.getInstance().RaiseBusinessMessageReceived();
				if (nCheckUp > 0)
					MessageContext.getInstance().SpotChkTaskReceived(nCheckUp);
				GetTaskCount getTaskCount = new GetTaskCount();
				getTaskCount.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
