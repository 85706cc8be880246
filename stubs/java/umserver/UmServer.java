package umserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import ro.BasePara;
import ro.Message;
import ro.ServicePara;
import ro.UmUdpServiceHandsPara;

import evratix.framework.commonModel.StaticHelper;
import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.um.net.UmUdpService;

/**
 * Stand-in for the business server, the app's only backend: it listens for the app's UDP
 * messages on 127.0.0.1, keeps users, sessions and the rest in tables seeded from the data files
 * (stubs/data/*.tsv), and computes every reply from that state. Each area registers its commands
 * (first argument of sendToServer, ServicePara.commandType) in its own *Commands class. Files
 * (attachments, updates) are served over HTTP on 127.0.0.1.
 *
 * Start: java umserver.UmServer [port] [data folder] [work folder]
 */
public class UmServer {

	/**
	 * A command: the para of the request, the caller's session (null without one), the reply.
	 */
	public interface Command {
		Object run(Session session, Object para);
	}

	/**
	 * 会话
	 */
	public static class Session {
		public UUID passportId;
		public Map<String, String> user;
		public int userId;
		public SocketAddress address;
		public long lastSeen;
		public int batteryCurrent;
		public boolean gpsSwitch;
	}

	static final long SESSION_TIMEOUT = 10 * 60 * 1000L;

	public final Tables tables;
	public final File filesDir;
	public final Map<UUID, Session> sessions = new ConcurrentHashMap<UUID, Session>();
	private final Map<String, Command> mCommands = new HashMap<String, Command>();
	private final Map<UUID, byte[]> mReplies = new LinkedHashMap<UUID, byte[]>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<UUID, byte[]> eldest) {
			return size() > 500;
		}
	};
	private final ConcurrentHashMap<UUID, UmUdpService.Assembly> mAssemblies = new ConcurrentHashMap<UUID, UmUdpService.Assembly>();
	private final DatagramSocket mSocket;
	private final HttpServer mHttp;

	public UmServer(int port, File dataDir, File workDir) throws Exception {
		tables = new Tables(dataDir);
		filesDir = new File(workDir, "files");
		filesDir.mkdirs();
		mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		mSocket.setReceiveBufferSize(1 << 22);
		mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mHttp.createContext("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				serveFile(exchange);
			}
		});
		AccountCommands.register(this);
		CaseCommands.register(this);
		FieldCommands.register(this);
		TaskCommands.register(this);
		AttachCommands.register(this);
		GpsCommands.register(this);
		UpdateCommands.register(this);
		ReportCommands.register(this);
		MapCommands.register(this);
	}

	public static UmServer start(int port, File dataDir, File workDir) throws Exception {
		final UmServer server = new UmServer(port, dataDir, workDir);
		server.mHttp.start();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				server.receive();
			}
		}, "umserver");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4009;
		File data = new File(args.length > 1 ? args[1] : "stubs/data");
		File work = new File(args.length > 2 ? args[2] : "target/umserver");
		UmServer server = start(port, data, work);
		System.out.println("umserver on 127.0.0.1:" + server.port() + ", files at " + server.fileUrl(""));
		Thread.currentThread().join();
	}

	public int port() {
		return mSocket.getLocalPort();
	}

	public void stop() {
		mSocket.close();
		mHttp.stop(0);
	}

	public void register(int type, int commandType, Command command) {
		mCommands.put(type + "/" + commandType, command);
	}

	/**
	 * The address of a file kept in the files folder.
	 */
	public String fileUrl(String name) {
		return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/files/" + name;
	}

	/**
	 * The live session of the passport; one whose device has sent nothing for SESSION_TIMEOUT
	 * (heartbeats come every 45 s, and the app never logs out) has ended.
	 */
	public Session session(UUID passportId) {
		Session session = passportId == null ? null : sessions.get(passportId);
		if (session != null && System.currentTimeMillis() - session.lastSeen > SESSION_TIMEOUT) {
			sessions.remove(passportId);
			session = null;
		}
		return session;
	}

	/**
	 * Sends a message to the user's device, at the address of its last heartbeat.
	 */
	public boolean push(int userId, Message message) {
		for (Session session : sessions.values()) {
			if (session.userId == userId && session.address != null) {
				try {
					UmUdpService.send(mSocket, session.address, UmUdpService.PUSH, UUID.randomUUID(),
							StaticHelper.getSerializable(message));
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	private void receive() {
		byte[] buffer = new byte[UmUdpService.HEADER_SIZE + UmUdpService.FRAGMENT_SIZE];
		while (!mSocket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				mSocket.receive(packet);
				UmUdpService.Fragment fragment = UmUdpService.Fragment.read(packet);
				byte[] body = UmUdpService.assemble(mAssemblies, fragment);
				if (body == null) {
					continue;
				}
				byte[] reply = mReplies.get(fragment.id);
				if (reply == null) {
					reply = handle(fragment.type, body, fragment.from);
					mReplies.put(fragment.id, reply);
				}
				UmUdpService.send(mSocket, fragment.from, fragment.type, fragment.id, reply);
			} catch (Exception e) {
				if (!mSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Types 1 and 5 carry a ServicePara; the upload (6) raw bytes; the others a para object.
	 */
	synchronized byte[] handle(int type, byte[] body, SocketAddress from) {
		int commandType = -1;
		Object para;
		if (type == 1 || type == 5) {
			ServicePara request = (ServicePara) StaticHelper.getDeserialize(body);
			commandType = request.commandType;
			para = request.paraValue;
		} else if (type == UmUdpService.UPLOAD) {
			para = body;
		} else {
			para = StaticHelper.getDeserialize(body);
		}
		Session session = para instanceof BasePara ? session(((BasePara) para).passportId) : null;
		if (session != null) {
			session.lastSeen = System.currentTimeMillis();
			session.address = from;
		}
		if (type == -1 && session != null) {
			UmUdpServiceHandsPara hands = (UmUdpServiceHandsPara) para;
			session.batteryCurrent = hands.batteryCurrent;
			session.gpsSwitch = hands.gpsSwitch;
			return new byte[0];
		}
		Command command = mCommands.get(type + "/" + commandType);
		if (command == null) {
			System.err.println("umserver: no command " + type + "/" + commandType);
			return new byte[0];
		}
		Object reply = command.run(session, para);
		if (reply instanceof byte[]) {
			return (byte[]) reply;
		}
		return reply == null ? new byte[0] : StaticHelper.getSerializable((IBinarySerializable) reply);
	}

	private void serveFile(HttpExchange exchange) {
		try {
			String name = exchange.getRequestURI().getPath().substring("/files/".length());
			File file = new File(filesDir, name);
			if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				in.close();
			}
			exchange.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
