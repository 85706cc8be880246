package umserver;

import java.util.Map;

import ro.GetTypeInfoPara;
import ro.GetTypeInfoRes;
import ro.TypeInfo;
import ro.TypeInfoCollection;

/**
 * Part of the business-server stand-in: the case type tree (1/5). A request names a level
 * (0 class, 1 big class, 2 small class, 6 part small class) and the parent; the reply lists
 * those rows. Table: types.
 */
public class TypeCommands {

	static void register(final UmServer server) {
		server.register(1, 5, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GetTypeInfoPara request = (GetTypeInfoPara) para;
				GetTypeInfoRes res = new GetTypeInfoRes();
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				res.types = new TypeInfoCollection();
				for (Map<String, String> row : server.tables.select("types", "parentId", request.parentId)) {
					if (Tables.toInt(row.get("type")) == request.type) {
						TypeInfo info = new TypeInfo();
						info.id = Tables.toInt(row.get("id"));
						info.parentId = request.parentId;
						info.name = row.get("name");
						info.position = Tables.toInt(row.get("position"));
						info.type = request.type;
						res.types.add(info);
					}
				}
				return res;
			}
		});
	}
}
