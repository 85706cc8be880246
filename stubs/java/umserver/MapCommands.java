package umserver;

import java.util.Map;

import ro.GetEvtPara;
import ro.GetEvtRes;
import ro.GetObInGridRes;
import ro.ObInGrid;

/**
 * Part of the business-server stand-in: the map. 102/1 gives the cases whose position lies within
 * the para's radius (map units) of the point (abs_X, abs_Y), reported within its dates; 28/1 the
 * session user's work grid (the gridCode of the user's row, a workcode of the map's grid.db).
 * Tables: cases, users.
 */
public class MapCommands {

	static void register(final UmServer server) {
		server.register(1, 102, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return near(server, session, (GetEvtPara) para);
			}
		});
		server.register(1, 28, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GetObInGridRes res = new GetObInGridRes();
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				ObInGrid grid = new ObInGrid();
				grid.id = Tables.toInt(session.user.get("gridId"));
				grid.code = session.user.get("gridCode");
				grid.nama = session.user.get("communityName");
				res.Datas.add(grid);
				return res;
			}
		});
	}

	static GetEvtRes near(UmServer server, UmServer.Session session, GetEvtPara para) {
		GetEvtRes res = new GetEvtRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		long begin = ReportCommands.millis(para.BeginDate);
		long end = ReportCommands.millis(para.EndDate);
		for (Map<String, String> row : server.tables.rows("cases")) {
			long time = ReportCommands.millis(row.get("reportDate"));
			if (time >= begin && (end <= 0 || time <= end)
					&& ReportCommands.distance(row, para.abs_X, para.abs_Y) <= para.radius) {
				res.Datas.add(ReportCommands.toEntity(server, row));
			}
		}
		res.RecordCount = res.Datas.size();
		return res;
	}
}
