package umserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.FetchSpotChkPara;
import ro.FetchSpotChkRes;
import ro.GetNotebookPara;
import ro.GetNotebookRes;
import ro.GetZxpcTaskPara;
import ro.GetZxpcTaskRes;
import ro.LeaveWordPara;
import ro.LeaveWordRes;
import ro.Message;
import ro.NotebookInfo;
import ro.ReportCheckUpPara;
import ro.ReportCheckUpRes;
import ro.ReportEventRes;
import ro.ReportNotebookPara;
import ro.ReportNotebookRes;
import ro.ReportPartPara;
import ro.ReportPartRenewRes;
import ro.ReportZxpcTaskPara;
import ro.SpotChkInfo;
import ro.ZxpcTask;

import evratix.framework.system.DateTime;

/**
 * Part of the business-server stand-in: the field jobs. Message board (31/1 list, 30/1 write),
 * leave a word (8/1), spot checks (33/1 list, 20/1 reply; a new one is pushed to the user as a
 * type 13 message), messages pushed to a user, part updates (29/1), special inspections (26/1
 * tasks, 27/1 finding; the address of a point, 25/1, is ReportCommands'). Tables: notebooks, words,
 * messages, spotchecks, parts, zxpc_tasks, zxpc_reports.
 */
public class FieldCommands {

	static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	static void register(final UmServer server) {
		server.register(1, 31, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getNotebook(server, session, (GetNotebookPara) para);
			}
		});
		server.register(1, 30, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return reportNotebook(server, session, (ReportNotebookPara) para);
			}
		});
		server.register(1, 8, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				LeaveWordRes res = new LeaveWordRes();
				String word = ((LeaveWordPara) para).word;
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				if (word == null || word.trim().length() == 0) {
					return AccountCommands.fail(res, "留言内容不能为空");
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("userId", String.valueOf(session.userId));
				row.put("word", word);
				row.put("date", now());
				server.tables.insert("words", row);
				return res;
			}
		});
		server.register(1, 33, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return fetchSpotChk(server, session, (FetchSpotChkPara) para);
			}
		});
		server.register(1, 20, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return reportCheckUp(server, session, (ReportCheckUpPara) para);
			}
		});
		server.register(1, 29, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return reportPart(server, session, (ReportPartPara) para);
			}
		});
		server.register(1, 26, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getZxpcTasks(server, session, (GetZxpcTaskPara) para);
			}
		});
		server.register(1, 27, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return reportZxpc(server, session, (ReportZxpcTaskPara) para);
			}
		});
	}

	static String now() {
		synchronized (FORMAT) {
			return FORMAT.format(new Date());
		}
	}

	/**
	 * The rows of a 1-based page.
	 */
	static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
		int from = Math.max(0, pageIndex - 1) * pageSize;
		return rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
	}

	static GetNotebookRes getNotebook(UmServer server, UmServer.Session session, GetNotebookPara para) {
		GetNotebookRes res = new GetNotebookRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		long parentId = para.noteBook == null ? 0 : para.noteBook.c_id;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>(server.tables.select("notebooks", "parentId", parentId));
		Collections.reverse(rows);
		res.recoredCount = rows.size();
		for (Map<String, String> row : page(rows, para.pageIndex, para.pageSize)) {
			res.datas.add(toNote(row));
		}
		return res;
	}

	static ReportNotebookRes reportNotebook(UmServer server, UmServer.Session session, ReportNotebookPara para) {
		ReportNotebookRes res = new ReportNotebookRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		NotebookInfo note = para.noteBook;
		if (note == null || note.c_content == null || note.c_content.trim().length() == 0) {
			return AccountCommands.fail(res, "留言内容不能为空");
		}
		if (note.c_parent_id != 0 && server.tables.find("notebooks", "id", note.c_parent_id) == null) {
			return AccountCommands.fail(res, "所回复的留言不存在");
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("rootId", String.valueOf(note.c_root_id));
		row.put("parentId", String.valueOf(note.c_parent_id));
		row.put("userId", String.valueOf(session.userId));
		row.put("userName", session.user.get("name"));
		row.put("content", note.c_content);
		row.put("date", now());
		server.tables.insert("notebooks", row);
		res.notebookInfo = toNote(row);
		res.id = res.notebookInfo.c_id;
		return res;
	}

	static NotebookInfo toNote(Map<String, String> row) {
		NotebookInfo note = new NotebookInfo();
		note.c_id = Long.parseLong(row.get("id"));
		note.c_root_id = Long.parseLong(row.get("rootId"));
		note.c_parent_id = Long.parseLong(row.get("parentId"));
		note.c_user_id = Tables.toInt(row.get("userId"));
		note.c_user_name = row.get("userName");
		note.c_content = row.get("content");
		note.c_date = row.get("date");
		return note;
	}

	/**
	 * Sends a message to the user (type and RefType = refType, as the message list filters by).
	 */
	public static boolean pushMessage(UmServer server, int userId, int refType, String title, String body) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("userId", String.valueOf(userId));
		row.put("type", String.valueOf(refType));
		row.put("title", title);
		row.put("body", body);
		row.put("date", now());
		server.tables.insert("messages", row);
		Message message = new Message();
		message.id = Long.parseLong(row.get("id"));
		message.type = refType;
		message.RefType = refType;
		message.title = title;
		message.body = body;
		return server.push(userId, message);
	}

	/**
	 * Assigns a spot check (查岗) to the user and pushes it as a type 13 message.
	 */
	public static long assignSpotCheck(UmServer server, int userId, String summary, String overDate) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("userId", String.valueOf(userId));
		row.put("summary", summary);
		row.put("createDate", now());
		row.put("overDate", overDate);
		row.put("replied", "0");
		row.put("content", "");
		server.tables.insert("spotchecks", row);
		Message message = new Message();
		message.id = Long.parseLong(row.get("id"));
		message.type = 13;
		message.spotChkId = message.id;
		message.title = "查岗任务";
		message.body = summary;
		server.push(userId, message);
		return message.id;
	}

	/**
	 * The user's spot checks, replied (isReceive 1) or not (0), created within the dates when given.
	 */
	static FetchSpotChkRes fetchSpotChk(UmServer server, UmServer.Session session, FetchSpotChkPara para) {
		FetchSpotChkRes res = new FetchSpotChkRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : server.tables.select("spotchecks", "userId", session.userId)) {
			String date = row.get("createDate");
			if (row.get("replied").equals(String.valueOf(para.isReceive))
					&& (!isSet(para.beginDate) || date.compareTo(format(para.beginDate)) >= 0)
					&& (!isSet(para.endDate) || date.compareTo(format(para.endDate)) <= 0)) {
				found.add(row);
			}
		}
		Collections.reverse(found);
		res.recordCount = found.size();
		for (Map<String, String> row : page(found, para.pageIndex, para.pageSize)) {
			SpotChkInfo info = new SpotChkInfo();
			info.c_id = Long.parseLong(row.get("id"));
			info.c_spot_chk_id = info.c_id;
			info.c_ob_id = session.userId;
			info.c_summary = row.get("summary");
			info.c_db_create_date = row.get("createDate");
			info.c_over_date = row.get("overDate");
			info.c_is_notify_ob = Boolean.TRUE;
			info.c_is_send = Boolean.valueOf("1".equals(row.get("replied")));
			info.c_name = session.user.get("name");
			res.dataList.add(info);
		}
		return res;
	}

	static boolean isSet(DateTime date) {
		return date != null && DateTime.compareTo(date, DateTime.MIN_VALUE) > 0;
	}

	static String format(DateTime date) {
		synchronized (FORMAT) {
			return FORMAT.format(date.toJavaDate());
		}
	}

	static ReportCheckUpRes reportCheckUp(UmServer server, UmServer.Session session, ReportCheckUpPara para) {
		ReportCheckUpRes res = new ReportCheckUpRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> row = server.tables.find("spotchecks", "id", para.spotChkId);
		if (row == null || !row.get("userId").equals(String.valueOf(session.userId))) {
			return AccountCommands.fail(res, "查岗任务不存在");
		}
		if ("1".equals(row.get("replied"))) {
			return AccountCommands.fail(res, "该查岗任务已回复");
		}
		row.put("replied", "1");
		row.put("content", para.content);
		row.put("absX", String.valueOf(para.absX));
		row.put("absY", String.valueOf(para.absY));
		row.put("attachs", String.valueOf(para.attachs == null ? 0 : para.attachs.size()));
		return res;
	}

	/**
	 * Adds (Method 0) or changes (1) a part record and opens its workflow item.
	 */
	static ReportPartRenewRes reportPart(UmServer server, UmServer.Session session, ReportPartPara para) {
		ReportPartRenewRes res = new ReportPartRenewRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		if (para.para.Position == null || para.para.Position.length() == 0 || para.para.AbsX == null) {
			return AccountCommands.fail(res, "部件位置不能为空");
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("userId", String.valueOf(session.userId));
		row.put("method", String.valueOf(para.wfPara.Method));
		row.put("code", para.para.Code);
		row.put("bigClassId", String.valueOf(para.para.BigClassID));
		row.put("smallClassId", String.valueOf(para.para.SmallClassID));
		row.put("position", para.para.Position);
		row.put("state", para.para.Objstate);
		row.put("material", para.para.Material);
		row.put("desc", para.wfPara.Desc);
		row.put("absX", String.valueOf(para.para.AbsX));
		row.put("absY", String.valueOf(para.para.AbsY));
		row.put("date", now());
		server.tables.insert("parts", row);
		res.partRenewId = Long.parseLong(row.get("id"));
		res.partRenewTitle = String.format("%s[%s]", para.wfPara.Method == 0 ? "部件新增" : "部件修改", para.para.Position);
		return res;
	}

	static GetZxpcTaskRes getZxpcTasks(UmServer server, UmServer.Session session, GetZxpcTaskPara para) {
		GetZxpcTaskRes res = new GetZxpcTaskRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		List<Map<String, String>> rows = server.tables.select("zxpc_tasks", "status", 1);
		res.recordCount = rows.size();
		for (Map<String, String> row : page(rows, para.pageIndex, para.pageSize)) {
			ZxpcTask task = new ZxpcTask();
			task.id = Tables.toInt(row.get("id"));
			task.taskName = row.get("taskName");
			task.taskDesc = row.get("taskDesc");
			task.taskClassName = row.get("className");
			task.status = 1;
			task.taskBegin = toDate(row.get("begin"));
			task.taskEnd = toDate(row.get("end"));
			task.dbCreateDate = task.taskBegin;
			task.dbLastUpdateDate = task.taskBegin;
			res.dataList.add(task);
		}
		return res;
	}

	static DateTime toDate(String day) {
		String[] part = day.split("-");
		return new DateTime(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
	}

	static ReportEventRes reportZxpc(UmServer server, UmServer.Session session, ReportZxpcTaskPara para) {
		ReportEventRes res = new ReportEventRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> task = server.tables.find("zxpc_tasks", "id", para.taskId);
		if (task == null || !"1".equals(task.get("status"))) {
			return AccountCommands.fail(res, "专项排查任务不存在或已结束");
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("taskId", String.valueOf(para.taskId));
		row.put("userId", String.valueOf(session.userId));
		row.put("typeId", String.valueOf(para.typeId));
		row.put("bigClassId", String.valueOf(para.bigClassId));
		row.put("smallClassId", String.valueOf(para.smallClassId));
		row.put("smallClassName", para.smallClassName);
		row.put("position", para.position);
		row.put("desc", para.desc);
		row.put("summary", para.summary);
		row.put("count", String.valueOf(para.count));
		row.put("sbjZt", String.valueOf(para.sbjZt));
		row.put("absX", String.valueOf(para.absX));
		row.put("absY", String.valueOf(para.absY));
		row.put("date", now());
		server.tables.insert("zxpc_reports", row);
		res.eventId = Long.parseLong(row.get("id"));
		res.eventTitle = String.format("%s-%s", task.get("taskName"), para.position);
		return res;
	}
}
