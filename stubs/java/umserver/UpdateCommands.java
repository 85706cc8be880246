package umserver;

import java.util.Map;

import ro.solvefen.GetUpdatePara;
import ro.solvefen.GetUpdateRes;
import ro.solvefen.UpdateItem;

/**
 * Part of the business-server stand-in: version check (1/37, no session). For the software
 * (versionSubType, packetType) it reports the published version and, when that is newer than
 * the client's, the file to download from the server's HTTP files. Table: updates.
 */
public class UpdateCommands {

	static void register(final UmServer server) {
		server.register(1, 37, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GetUpdatePara request = (GetUpdatePara) para;
				GetUpdateRes res = new GetUpdateRes();
				for (Map<String, String> row : server.tables.select("updates", "versionSubType", request.versionSubType)) {
					if (Tables.toInt(row.get("packetType")) == request.packetType) {
						res.serverVersion = row.get("version");
						if (compare(res.serverVersion, request.clientVersion) > 0) {
							UpdateItem item = new UpdateItem();
							item.fileName = row.get("fileName");
							item.downUrl = server.fileUrl(item.fileName);
							res.datas.add(item);
						}
						return res;
					}
				}
				return AccountCommands.fail(res, "没有该软件的升级信息");
			}
		});
	}

	/**
	 * Compares dotted versions part by part as numbers: 1.10 is newer than 1.9.
	 */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int dx = i < x.length ? Tables.toInt(x[i]) : 0;
			int dy = i < y.length ? Tables.toInt(y[i]) : 0;
			if (dx != dy) {
				return dx < dy ? -1 : 1;
			}
		}
		return 0;
	}
}
