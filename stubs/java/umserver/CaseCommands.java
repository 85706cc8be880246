package umserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ro.CaseSearchInfo;
import ro.CaseSearchPara;
import ro.CaseSearchRes;

/**
 * Part of the business-server stand-in: the user's cases. The lists 13/5 and 14/5 give a page of
 * the session user's cases in the status the para's type names (11 未接收, 12 已接收待办, ...),
 * filtered by case code, with the total. Table: cases.
 */
public class CaseCommands {

	static void register(final UmServer server) {
		UmServer.Command list = new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return search(server, session, (CaseSearchPara) para);
			}
		};
		server.register(5, 13, list);
		server.register(5, 14, list);
	}

	static CaseSearchRes search(UmServer server, UmServer.Session session, CaseSearchPara para) {
		CaseSearchRes res = new CaseSearchRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : server.tables.select("cases", "userId", session.userId)) {
			if (row.get("status").equals(String.valueOf(para.type))
					&& (para.evtCode == null || row.get("evtCode").contains(para.evtCode))) {
				found.add(row);
			}
		}
		res.alltal = found.size();
		res.recordCount = found.size();
		int from = Math.max(0, para.PageIndex - 1) * para.PageSize;
		for (int i = from; i < found.size() && i < from + para.PageSize; i++) {
			res.dataValue.add(toInfo(found.get(i)));
		}
		return res;
	}

	static CaseSearchInfo toInfo(Map<String, String> row) {
		CaseSearchInfo info = new CaseSearchInfo();
		info.evtId = Long.parseLong(row.get("id"));
		info.evtTitle = row.get("title");
		info.evtPosition = row.get("position");
		info.evtDesc = row.get("description");
		info.reportDate = row.get("reportDate");
		info.type = Tables.toInt(row.get("status"));
		info.absX = Double.parseDouble(row.get("absX"));
		info.absY = Double.parseDouble(row.get("absY"));
		return info;
	}
}
