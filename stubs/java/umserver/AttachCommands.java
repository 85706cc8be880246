package umserver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import ro.CheckInOutRes;
import ro.JdyCheckInPara;

import evratix.framework.io.MemoryStream;
import evratix.framework.io.StreamBinaryReader;
import evratix.framework.io.StreamBinaryWriter;
import evratix.um.net.UmUdpService;

/**
 * Part of the business-server stand-in: attachments and the location report. The upload (type 6,
 * body Guid id | UTF name | Int32 type | Int32 length | bytes, as ro.upload.UploadHandle sends it)
 * keeps the file in the files folder and answers the number of bytes kept; 定点报到 (1/103) takes
 * the content, position and the ids of uploaded photos. Tables: attachments, jdyCheckIns.
 */
public class AttachCommands {

	static void register(final UmServer server) {
		server.register(UmUdpService.UPLOAD, -1, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return upload(server, (byte[]) para);
			}
		});
		server.register(1, 103, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return jdyCheckIn(server, session, (JdyCheckInPara) para);
			}
		});
	}

	static byte[] upload(UmServer server, byte[] body) {
		StreamBinaryReader reader = new StreamBinaryReader(new MemoryStream(body, 0, body.length));
		UUID id = reader.readGuid();
		String name = reader.readUTF();
		int type = reader.readInt32();
		byte[] bytes = reader.readBytes(reader.readInt32());
		String fileName = id + "-" + new File(name).getName();
		int kept = -1;
		try {
			FileOutputStream out = new FileOutputStream(new File(server.filesDir, fileName));
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			kept = bytes.length;
			if (server.tables.find("attachments", "attachId", id) == null) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("attachId", id.toString());
				row.put("name", name);
				row.put("type", String.valueOf(type));
				row.put("size", String.valueOf(kept));
				row.put("uri", server.fileUrl(fileName));
				server.tables.insert("attachments", row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MemoryStream ms = new MemoryStream();
		new StreamBinaryWriter(ms).writeInt32(kept);
		return ms.toByteArray();
	}

	static CheckInOutRes jdyCheckIn(UmServer server, UmServer.Session session, JdyCheckInPara para) {
		CheckInOutRes res = new CheckInOutRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		for (String id : para.PhotoIds.split(";")) {
			if (id.length() > 0 && server.tables.find("attachments", "attachId", id) == null) {
				return AccountCommands.fail(res, "附件未上传：" + id);
			}
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("userId", String.valueOf(session.userId));
		row.put("content", para.Content);
		row.put("x", String.valueOf(para.Location_X));
		row.put("y", String.valueOf(para.Location_Y));
		row.put("photoIds", para.PhotoIds);
		row.put("time", AccountCommands.today());
		server.tables.insert("jdyCheckIns", row);
		return res;
	}
}
