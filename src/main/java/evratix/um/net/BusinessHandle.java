package evratix.um.net;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import ro.BaseRes;
import ro.GPSPointCollection;
import ro.Message;
import ro.MutualHandsPara;
import ro.MutualHandsRes;

import evratix.framework.commonModel.StaticHelper;
import evratix.framework.udp.UdpServiceSendMonitoring;

/**
 * The calls of the GPS and message timers. Like the heartbeat (-1), they go without the
 * ServicePara envelope, each under its own type: 2 GPS track, 3 keep-alive, 4 mutual hands.
 */
public class BusinessHandle {

	/**
	 * 服务器推送的消息
	 */
	public static final Queue<Message> listMessage = new ConcurrentLinkedQueue<Message>();

	public static boolean sendKeepLive() {
		return send(3, new byte[0]) != null;
	}

	/**
	 * True only when the server took the points.
	 */
	public static boolean sendGPSLocus(GPSPointCollection para) {
		Object res = deserialize(send(2, StaticHelper.getSerializable(para)));
		return res instanceof BaseRes && ((BaseRes) res).isSuccess;
	}

	public static MutualHandsRes mutualHands(MutualHandsPara para) {
		Object res = deserialize(send(4, StaticHelper.getSerializable(para)));
		return res instanceof MutualHandsRes ? (MutualHandsRes) res : MutualHandsRes.errorVal;
	}

	private static byte[] send(int type, byte[] data) {
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(type, data);
		monitoring.waitComplete();
		return monitoring.state == 2 ? monitoring.callbackData : null;
	}

	private static Object deserialize(byte[] data) {
		return data == null ? null : StaticHelper.getDeserialize(data);
	}
}
