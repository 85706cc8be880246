package umserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.AttachInfo;
import ro.AttachInfoCollection;
import ro.BZTypeInfo;
import ro.GetAddressDescPara;
import ro.GetAddressDescRes;
import ro.GetBZTypeInfoPara;
import ro.GetBZTypeInfoRes;
import ro.GetEvtDetailRes;
import ro.GetEvtPara;
import ro.GetEvtRes;
import ro.GetMapTreePara;
import ro.GetMapTreeRes;
import ro.GetMyTaskDetailPara;
import ro.GetMyTaskEntity;
import ro.GetTypeInfoPara;
import ro.GetTypeInfoRes;
import ro.MapTree;
import ro.NameValue;
import ro.ReportEventPara;
import ro.ReportEventRes;
import ro.TypeInfo;
import ro.UpdateBZTypeInfoPara;
import ro.UpdateBZTypeInfoRes;

import evratix.framework.system.DateTime;

/**
 * Part of the business-server stand-in: reporting events and finding them again. The type tree
 * (5/1, table types), the map tree by parent and locating a position in it (32/1, table map_tree,
 * leaf grids with their bounds), the address near a position (25/1, table places), enforcement
 * standards (34/1 search, 36/1 insert or update, table bz_types), reporting an event (4/1: it
 * becomes a row of the cases table, unreceived for the reporter or done for a 简易案件), the event
 * search (104/1) and an event's detail (106/1).
 */
public class ReportCommands {

	static final String[] SOURCES = { "", "核实案件", "核查案件", "简易案件", "一般案件" };

	static final String[] STATUS = { "未接收", "已接收待办", "处理中", "被驳回", "待完成", "即将超时", "已驳回", "已完成" };

	static void register(final UmServer server) {
		server.register(1, 5, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GetTypeInfoPara p = (GetTypeInfoPara) para;
				GetTypeInfoRes res = new GetTypeInfoRes();
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				res.types = new ro.TypeInfoCollection();
				for (Map<String, String> row : server.tables.select("types", "parentId", p.parentId)) {
					if (Tables.toInt(row.get("type")) == p.type) {
						TypeInfo info = new TypeInfo();
						info.id = Tables.toInt(row.get("id"));
						info.parentId = p.parentId;
						info.type = p.type;
						info.name = row.get("name");
						info.position = Tables.toInt(row.get("position"));
						res.types.add(info);
					}
				}
				return res;
			}
		});
		server.register(1, 32, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return mapTree(server, session, (GetMapTreePara) para);
			}
		});
		server.register(1, 25, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GetAddressDescPara p = (GetAddressDescPara) para;
				GetAddressDescRes res = new GetAddressDescRes();
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				res.address = address(server, p.absX, p.absY);
				res.datasByBuild = new ro.NameValueCollection();
				res.datasByRoad = new ro.NameValueCollection();
				for (Map<String, String> place : server.tables.rows("places")) {
					if (distance(place, p.absX, p.absY) <= 500) {
						NameValue item = new NameValue();
						item.name = place.get("name");
						item.valueInt = Tables.toInt(place.get("id"));
						(place.get("kind").equals("road") ? res.datasByRoad : res.datasByBuild).add(item);
					}
				}
				return res;
			}
		});
		server.register(1, 34, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return standards(server, session, (GetBZTypeInfoPara) para);
			}
		});
		server.register(1, 36, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				BZTypeInfo item = ((UpdateBZTypeInfoPara) para).item;
				UpdateBZTypeInfoRes res = new UpdateBZTypeInfoRes();
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				Map<String, String> row = server.tables.find("bz_types", "id", item.c_id);
				if (row == null) {
					row = new LinkedHashMap<String, String>();
					row.put("bzType", String.valueOf(item.bzType));
					row.put("bigName", item.c_big_class_name);
					row.put("name", item.c_name);
					server.tables.insert("bz_types", row);
				}
				row.put("lian", item.c_lian);
				row.put("jiean", item.c_jiean);
				return res;
			}
		});
		server.register(1, 4, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return report(server, session, (ReportEventPara) para);
			}
		});
		server.register(1, 104, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return search(server, session, (GetEvtPara) para);
			}
		});
		server.register(1, 106, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return detail(server, ((GetMyTaskDetailPara) para).id);
			}
		});
	}

	/**
	 * dataType 4 locates the point in a leaf grid; otherwise the children of parentId.
	 */
	static GetMapTreeRes mapTree(UmServer server, UmServer.Session session, GetMapTreePara para) {
		GetMapTreeRes res = new GetMapTreeRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		if (para.dataType == 4) {
			Map<String, String> grid = grid(server, para.absX, para.absY);
			if (grid == null) {
				return AccountCommands.fail(res, "该位置不在网格范围内");
			}
			res.gridCode = grid.get("code");
			res.mapId = Tables.toInt(grid.get("id"));
			res.mapName = mapNames(server, grid)[0] + "/" + mapNames(server, grid)[1] + "/" + grid.get("name");
			res.address = address(server, para.absX, para.absY);
			return res;
		}
		res.datas = new ro.MapTreeCollection();
		for (Map<String, String> row : server.tables.select("map_tree", "parentID", para.parentId)) {
			MapTree item = new MapTree();
			item.id = Tables.toInt(row.get("id"));
			item.code = row.get("code");
			item.deptId = Tables.toInt(row.get("deptId"));
			item.mapID = Tables.toInt(row.get("mapID"));
			item.mapType = Tables.toInt(row.get("mapType"));
			item.name = row.get("name");
			item.parentID = para.parentId;
			item.sort = Tables.toInt(row.get("sort"));
			item.treeID = Tables.toInt(row.get("treeID"));
			res.datas.add(item);
		}
		return res;
	}

	/**
	 * The leaf grid whose bounds hold the point, or null.
	 */
	static Map<String, String> grid(UmServer server, double x, double y) {
		for (Map<String, String> row : server.tables.rows("map_tree")) {
			if (row.get("minX").length() > 0 && x >= num(row, "minX") && x <= num(row, "maxX")
					&& y >= num(row, "minY") && y <= num(row, "maxY")) {
				return row;
			}
		}
		return null;
	}

	/**
	 * District and street names above a grid.
	 */
	static String[] mapNames(UmServer server, Map<String, String> grid) {
		Map<String, String> street = server.tables.find("map_tree", "id", grid.get("parentID"));
		Map<String, String> district = server.tables.find("map_tree", "id", street.get("parentID"));
		return new String[] { district.get("name"), street.get("name") };
	}

	/**
	 * The grid's district, street and community, then the nearest known place.
	 */
	static String address(UmServer server, double x, double y) {
		Map<String, String> nearest = null;
		for (Map<String, String> place : server.tables.rows("places")) {
			if (nearest == null || distance(place, x, y) < distance(nearest, x, y)) {
				nearest = place;
			}
		}
		Map<String, String> grid = grid(server, x, y);
		String area = grid == null ? "" : mapNames(server, grid)[0] + mapNames(server, grid)[1] + grid.get("name");
		return nearest == null ? area : area + nearest.get("name") + "附近";
	}

	static GetBZTypeInfoRes standards(UmServer server, UmServer.Session session, GetBZTypeInfoPara para) {
		GetBZTypeInfoRes res = new GetBZTypeInfoRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		res.dataList = new ro.BZTypeInfoCollection();
		for (Map<String, String> row : server.tables.rows("bz_types")) {
			if (row.get("bigName").equals(para.bigTypeName) && row.get("name").equals(para.smallTypeName)) {
				res.dataList.add(toStandard(row));
			}
		}
		res.recordCount = res.dataList.size();
		// 目录中没有该小类的标准时给出一条空白标准（c_id 0），保存时新增
		if (res.recordCount == 0) {
			Map<String, String> blank = new LinkedHashMap<String, String>();
			blank.put("id", "0");
			blank.put("bzType", String.valueOf(para.bzType));
			blank.put("bigName", para.bigTypeName);
			blank.put("name", para.smallTypeName);
			res.dataList.add(toStandard(blank));
		}
		return res;
	}

	static BZTypeInfo toStandard(Map<String, String> row) {
		BZTypeInfo item = new BZTypeInfo();
		item.c_id = Long.parseLong(row.get("id"));
		item.bzType = Tables.toInt(row.get("bzType"));
		item.c_big_class_name = row.get("bigName");
		item.c_name = row.get("name");
		item.c_lian = row.get("lian");
		item.c_jiean = row.get("jiean");
		item.c_sj_shixian = row.get("shixian");
		return item;
	}

	static ReportEventRes report(UmServer server, UmServer.Session session, ReportEventPara para) {
		ReportEventRes res = new ReportEventRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> row = server.tables.find("cases", "reportId", para.id);
		if (row == null) {
			StringBuilder attachs = new StringBuilder();
			if (para.attachs != null) {
				for (AttachInfo info : para.attachs) {
					if (server.tables.find("attachments", "attachId", info.id) == null) {
						return AccountCommands.fail(res, "附件未上传：" + info.name);
					}
					attachs.append(info.id).append(':').append(info.usageType).append(';');
				}
			}
			Map<String, String> type = server.tables.find("types", "id", para.smallClassId);
			Map<String, String> grid = grid(server, para.absX, para.absY);
			row = new LinkedHashMap<String, String>();
			row.put("title", type != null ? type.get("name") : para.smallClassName);
			row.put("status", para.probSource == 1 ? "18" : "11");
			row.put("userId", String.valueOf(session.userId));
			row.put("position", para.position);
			row.put("description", para.description);
			row.put("absX", String.valueOf(para.absX));
			row.put("absY", String.valueOf(para.absY));
			row.put("reportDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			row.put("typeId", String.valueOf(para.typeId));
			row.put("bigClassId", String.valueOf(para.bigClassId));
			row.put("smallClassId", String.valueOf(para.smallClassId));
			row.put("sourceId", para.probSource == 1 ? "3" : "4");
			row.put("source", SOURCES[Tables.toInt(row.get("sourceId"))]);
			row.put("reporterId", String.valueOf(session.userId));
			row.put("gridCode", grid != null ? grid.get("code") : para.gridCode);
			row.put("attachs", attachs.toString());
			row.put("reportId", para.id.toString());
			row.put("partId", para.partID.toString());
			// the case enters the workflow at its handling step (处置), held by the reporter's unit
			row.put("activityInstanceId", String.valueOf(CaseCommands.nextInstance(server)));
			row.put("workflowInstanceId", row.get("activityInstanceId"));
			row.put("activityId", "a0000000-0000-0000-0000-000000000002");
			row.put("deadline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L)));
			row.put("classNames", name(server, row.get("typeId")) + "/" + name(server, row.get("bigClassId")) + "/"
					+ name(server, row.get("smallClassId")));
			row.put("receiveDate", "");
			server.tables.insert("cases", row);
			row.put("evtCode", "AJ" + row.get("reportDate").substring(0, 4)
					+ String.format("%04d", Long.parseLong(row.get("id"))));
		}
		res.eventId = Long.parseLong(row.get("id"));
		res.eventTitle = row.get("title") + "(" + row.get("evtCode") + ")";
		return res;
	}

	/**
	 * Cases matching the filters the para sets, newest first, one page (PageIndex from 1).
	 */
	static GetEvtRes search(UmServer server, UmServer.Session session, GetEvtPara para) {
		GetEvtRes res = new GetEvtRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		long begin = millis(para.BeginDate);
		long end = millis(para.EndDate);
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : server.tables.rows("cases")) {
			long time = millis(row.get("reportDate"));
			Map<String, String> reporter = server.tables.find("users", "id", reporterId(row));
			if (time < begin || (end > 0 && time > end)
					|| (para.ClassType > 0 && para.ClassType != Tables.toInt(row.get("typeId")))
					|| (para.BigClassId > 0 && para.BigClassId != Tables.toInt(row.get("bigClassId")))
					|| (para.SmallClassId > 0 && para.SmallClassId != Tables.toInt(row.get("smallClassId")))
					|| (para.SearchType > 0 && para.SearchType != Tables.toInt(row.get("sourceId")))
					|| (para.SearchCase == 1 && !reporterId(row).equals(String.valueOf(session.userId)))
					|| (!empty(para.WorkGridCode) && !para.WorkGridCode.equals(row.get("gridCode")))
					|| (!empty(para.WorkNo) && (reporter == null || !para.WorkNo.equals(reporter.get("loginName"))))
					|| (!empty(para.EvtCode) && !codeMatches(row.get("evtCode"), para.EvtCode))
					|| (para.partId != null && para.partId.getLeastSignificantBits() != 0
							&& !para.partId.toString().equals(row.get("partId")))
					|| ((para.abs_X != 0 || para.abs_Y != 0) && distance(row, para.abs_X, para.abs_Y) > para.radius)) {
				continue;
			}
			found.add(0, row);
		}
		res.RecordCount = found.size();
		int from = Math.max(0, para.PageIndex - 1) * para.PageSize;
		for (int i = from; i < found.size() && i < from + para.PageSize; i++) {
			res.Datas.add(toEntity(server, found.get(i)));
		}
		return res;
	}

	/**
	 * The para's code is "year,number" with an empty year for any year.
	 */
	static boolean codeMatches(String evtCode, String query) {
		String[] parts = query.split(",", -1);
		String number = parts[parts.length - 1].trim();
		String serial = evtCode.substring(6);
		return (parts.length < 2 || parts[0].length() == 0 || evtCode.substring(2, 6).equals(parts[0]))
				&& (number.matches("\\d+") ? Long.parseLong(serial) == Long.parseLong(number) : evtCode.contains(number));
	}

	static GetMyTaskEntity toEntity(UmServer server, Map<String, String> row) {
		GetEvtDetailRes detail = detail(server, Long.parseLong(row.get("id")));
		GetMyTaskEntity item = new GetMyTaskEntity();
		item.id = detail.ID;
		item.title = detail.Title;
		item.typeName = detail.ClassTypeName;
		item.bigClassName = detail.ClassBigName;
		item.smallClassName = detail.ClassSmallName;
		item.position = detail.Position;
		item.desc = detail.Desc;
		item.absX = detail.AbsX;
		item.absY = detail.AbsY;
		item.wfActName = detail.WFActName;
		item.reporter = detail.Reporter;
		item.CreateDate = detail.CreateDate;
		item.districtName = detail.MapDistrictName;
		item.streetName = detail.MapStreetName;
		item.communityName = detail.MapCommunityName;
		item.SourceName = detail.SourceName;
		return item;
	}

	static GetEvtDetailRes detail(UmServer server, long id) {
		GetEvtDetailRes res = new GetEvtDetailRes();
		Map<String, String> row = server.tables.find("cases", "id", id);
		if (row == null) {
			return AccountCommands.fail(res, "案件不存在");
		}
		res.ID = id;
		res.Title = row.get("evtCode") + " " + row.get("title");
		res.ClassTypeName = name(server, row.get("typeId"));
		res.ClassBigName = name(server, row.get("bigClassId"));
		res.ClassSmallName = name(server, row.get("smallClassId"));
		res.Position = row.get("position");
		res.Desc = row.get("description");
		res.AbsX = num(row, "absX");
		res.AbsY = num(row, "absY");
		res.WFActName = STATUS[Tables.toInt(row.get("status")) - 11];
		Map<String, String> reporter = server.tables.find("users", "id", reporterId(row));
		res.Reporter = reporter == null ? "" : reporter.get("name");
		res.CreateDate = DateTime.fromJavaDate(new Date(millis(row.get("reportDate"))));
		res.SourceName = SOURCES[Tables.toInt(row.get("sourceId"))];
		Map<String, String> grid = server.tables.find("map_tree", "code", row.get("gridCode"));
		if (grid != null) {
			res.MapDistrictName = mapNames(server, grid)[0];
			res.MapStreetName = mapNames(server, grid)[1];
			res.MapCommunityName = grid.get("name");
		}
		res.Attachs = new AttachInfoCollection();
		for (String attach : row.get("attachs").split(";")) {
			Map<String, String> file = attach.length() == 0 ? null
					: server.tables.find("attachments", "attachId", attach.split(":")[0]);
			if (file != null) {
				AttachInfo info = new AttachInfo();
				info.id = java.util.UUID.fromString(file.get("attachId"));
				info.uri = file.get("uri");
				info.name = file.get("name");
				info.type = Tables.toInt(file.get("type"));
				info.usageType = Tables.toInt(attach.split(":")[1]);
				res.Attachs.add(info);
			}
		}
		return res;
	}

	static String reporterId(Map<String, String> row) {
		return row.get("reporterId").length() > 0 ? row.get("reporterId") : row.get("userId");
	}

	static String name(UmServer server, String typeId) {
		Map<String, String> type = server.tables.find("types", "id", typeId);
		return type == null ? "" : type.get("name");
	}

	static long millis(DateTime date) {
		return date == null ? Long.MIN_VALUE : date.toJavaDate().getTime();
	}

	static long millis(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	static double distance(Map<String, String> row, double x, double y) {
		return Math.hypot(num(row, "absX") - x, num(row, "absY") - y);
	}

	static double num(Map<String, String> row, String column) {
		return Double.parseDouble(row.get(column));
	}

	static boolean empty(String value) {
		return value == null || value.length() == 0;
	}
}
