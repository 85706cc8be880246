package evratix.um.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ro.Message;

import evratix.framework.commonModel.Log;
import evratix.framework.commonModel.StaticHelper;
import evratix.framework.io.MemoryStream;
import evratix.framework.io.StreamBinaryReader;
import evratix.framework.io.StreamBinaryWriter;
import evratix.framework.udp.UdpServiceSendMonitoring;
import evratix.um.common.setting.Settings;

/**
 * The UDP link to the business server. A message is split into datagrams of
 * Int32 type | Guid id | Int32 fragment index | Int32 fragment count | Int32 length | body part;
 * the reply carries the same type and id. Without a whole reply in time the message is sent
 * again, and after the last try its monitor ends in state 3. Packets of type PUSH from the server
 * are messages for this user and go to BusinessHandle.listMessage.
 */
public class UmUdpService {

	public static final UmUdpService value = new UmUdpService();

	/**
	 * 服务器推送消息的类型
	 */
	public static final int PUSH = 100;
	/**
	 * 附件上传的类型
	 */
	public static final int UPLOAD = 6;
	public static final int STATE_FAILED = 3;
	public static final int FRAGMENT_SIZE = 1400;
	public static final int HEADER_SIZE = 32;

	private static final int TRIES = 3;
	private static final long TRY_TIMEOUT = 1500;

	private final ConcurrentHashMap<UUID, UdpServiceSendMonitoring> mWaiting = new ConcurrentHashMap<UUID, UdpServiceSendMonitoring>();
	private final ConcurrentHashMap<UUID, Assembly> mAssemblies = new ConcurrentHashMap<UUID, Assembly>();
	private SocketAddress mServer;
	private DatagramSocket mSocket;

	private UmUdpService() {
	}

	/**
	 * 设置服务器地址
	 */
	public static void initFinal(String ip, int port) {
		value.mServer = new InetSocketAddress(ip, port);
	}

	/**
	 * Sends the data to the server at once; the caller waits on the returned monitor.
	 */
	public UdpServiceSendMonitoring sendToServer(final int type, final byte[] data) {
		final UdpServiceSendMonitoring monitoring = new UdpServiceSendMonitoring(UUID.randomUUID());
		if (data == null) {
			finish(monitoring, STATE_FAILED, null);
			return monitoring;
		}
		mWaiting.put(monitoring.id, monitoring);
		monitoring.state = 1;
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < TRIES && monitoring.state == 1; i++) {
						send(getSocket(), getServer(), type, monitoring.id, data);
						synchronized (monitoring) {
							long end = System.currentTimeMillis() + TRY_TIMEOUT;
							while (monitoring.state == 1 && System.currentTimeMillis() < end) {
								monitoring.wait(20);
							}
						}
					}
				} catch (Exception e) {
					Log.value.write(e);
				}
				if (monitoring.state == 1) {
					mWaiting.remove(monitoring.id);
					mAssemblies.remove(monitoring.id);
					finish(monitoring, STATE_FAILED, null);
				}
			}
		}, "udp-send");
		sender.setDaemon(true);
		sender.start();
		return monitoring;
	}

	private SocketAddress getServer() {
		if (mServer == null) {
			initFinal(Settings.getInstance().udpIp, Settings.getInstance().udpPort);
		}
		return mServer;
	}

	private synchronized DatagramSocket getSocket() throws Exception {
		if (mSocket == null) {
			mSocket = new DatagramSocket();
			mSocket.setReceiveBufferSize(1 << 20);
			final DatagramSocket socket = mSocket;
			Thread receiver = new Thread(new Runnable() {
				@Override
				public void run() {
					receive(socket);
				}
			}, "udp-receive");
			receiver.setDaemon(true);
			receiver.start();
		}
		return mSocket;
	}

	private void receive(DatagramSocket socket) {
		byte[] buffer = new byte[HEADER_SIZE + FRAGMENT_SIZE];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				Fragment fragment = Fragment.read(packet);
				if (!fragment.from.equals(getServer())) {
					continue;
				}
				byte[] body = assemble(mAssemblies, fragment);
				if (body == null) {
					continue;
				}
				if (fragment.type == PUSH) {
					Object message = StaticHelper.getDeserialize(body);
					if (message instanceof Message) {
						BusinessHandle.listMessage.add((Message) message);
					}
					continue;
				}
				UdpServiceSendMonitoring monitoring = mWaiting.remove(fragment.id);
				if (monitoring != null) {
					finish(monitoring, 2, body);
				}
			} catch (Exception e) {
				Log.value.write(e);
			}
		}
	}

	private static void finish(UdpServiceSendMonitoring monitoring, int state, byte[] body) {
		synchronized (monitoring) {
			monitoring.callbackData = body;
			monitoring.state = state;
			monitoring.notifyWaitAll();
		}
	}

	/**
	 * Sends one message as its fragments; the server sends its replies and pushes this way too.
	 */
	public static void send(DatagramSocket socket, SocketAddress to, int type, UUID id, byte[] data) throws Exception {
		int count = Math.max(1, (data.length + FRAGMENT_SIZE - 1) / FRAGMENT_SIZE);
		for (int i = 0; i < count; i++) {
			int offset = i * FRAGMENT_SIZE;
			int length = Math.min(FRAGMENT_SIZE, data.length - offset);
			MemoryStream ms = new MemoryStream();
			StreamBinaryWriter writer = new StreamBinaryWriter(ms);
			writer.writeInt32(type);
			writer.writeGuid(id);
			writer.writeInt32(i);
			writer.writeInt32(count);
			writer.writeInt32(length);
			writer.writeBytes(data, offset, length);
			byte[] packet = ms.toByteArray();
			socket.send(new DatagramPacket(packet, packet.length, to));
			if (i % 64 == 63) {
				Thread.sleep(1);
			}
		}
	}

	/**
	 * Adds a fragment to its message; gives the whole body once every fragment is there.
	 */
	public static byte[] assemble(ConcurrentHashMap<UUID, Assembly> assemblies, Fragment fragment) {
		if (fragment.count == 1) {
			return fragment.body;
		}
		if (fragment.count > Integer.MAX_VALUE / FRAGMENT_SIZE + 1) {
			return null;
		}
		Assembly assembly = assemblies.get(fragment.id);
		if (assembly == null) {
			assembly = new Assembly(fragment.count);
			Assembly old = assemblies.putIfAbsent(fragment.id, assembly);
			assembly = old != null ? old : assembly;
		}
		synchronized (assembly) {
			if (assembly.parts[fragment.index] == null) {
				assembly.parts[fragment.index] = fragment.body;
				assembly.received++;
			}
			if (assembly.received < fragment.count) {
				return null;
			}
		}
		assemblies.remove(fragment.id);
		MemoryStream ms = new MemoryStream();
		for (byte[] part : assembly.parts) {
			ms.write(part, 0, part.length);
		}
		return ms.toByteArray();
	}

	/**
	 * 一个数据报
	 */
	public static class Fragment {
		public int type;
		public UUID id;
		public int index;
		public int count;
		public byte[] body;
		public SocketAddress from;

		public static Fragment read(DatagramPacket packet) {
			StreamBinaryReader reader = new StreamBinaryReader(new MemoryStream(packet.getData(), packet.getOffset(), packet.getLength()));
			Fragment fragment = new Fragment();
			fragment.type = reader.readInt32();
			fragment.id = reader.readGuid();
			fragment.index = reader.readInt32();
			fragment.count = reader.readInt32();
			int length = reader.readInt32();
			if (length < 0 || length > packet.getLength() - HEADER_SIZE) {
				throw new IllegalArgumentException("fragment length " + length);
			}
			fragment.body = reader.readBytes(length);
			fragment.from = packet.getSocketAddress();
			return fragment;
		}
	}

	/**
	 * 分片重组
	 */
	public static class Assembly {
		final byte[][] parts;
		int received;

		Assembly(int count) {
			parts = new byte[count][];
		}
	}
}
