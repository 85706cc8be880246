package umserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ro.DeptItem;
import ro.GetDeptListPara;
import ro.GetDeptListRes;
import ro.GetMyTaskDetailPara;
import ro.GetMyTaskDetailRes;
import ro.GetMyTaskEntity;
import ro.GetMyTaskEntityCollection;
import ro.GetMyTaskPara;
import ro.GetMyTaskRes;
import ro.GetNextActReceiveInfoPara;
import ro.GetNextActReceiveInfoRes;
import ro.GetUserInfoPara;
import ro.GetUserInfoRes;
import ro.NameValue;
import ro.NextActReceiveInfo;
import ro.ReportMyTaskPara;
import ro.ReportMyTaskRes;
import ro.TeamUser;
import ro.UserInfo;

import evratix.framework.system.DateTime;

/**
 * Part of the business-server stand-in: the phone book and the verification tasks. Departments
 * (107/1 fetType 0) and their users (107/1 fetType 1, paged; a page past the end is empty), one
 * user's card (105/1, which the app sends without a session), the user's open tasks of a type
 * (3/1, a command number the app leaves unused elsewhere; newest first, paged), a task's detail (14/1), its next
 * steps and receivers (101/1), handling it (15/1) or returning it (16/1). Tables: depts, users,
 * tasks, task_steps, task_flows.
 */
public class TaskCommands {

	static void register(final UmServer server) {
		server.register(1, 107, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getDept(server, session, (GetDeptListPara) para);
			}
		});
		server.register(1, 105, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getUserInfo(server, (GetUserInfoPara) para);
			}
		});
		server.register(1, 3, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getTasks(server, session, (GetMyTaskPara) para);
			}
		});
		server.register(1, 14, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getTaskDetail(server, session, (GetMyTaskDetailPara) para);
			}
		});
		server.register(1, 101, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return getNextSteps(server, session, (GetNextActReceiveInfoPara) para);
			}
		});
		server.register(1, 15, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return dealTask(server, session, (ReportMyTaskPara) para, false);
			}
		});
		server.register(1, 16, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return dealTask(server, session, (ReportMyTaskPara) para, true);
			}
		});
	}

	static GetDeptListRes getDept(UmServer server, UmServer.Session session, GetDeptListPara para) {
		GetDeptListRes res = new GetDeptListRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		if (para.fetType == 0) {
			for (Map<String, String> row : server.tables.rows("depts")) {
				DeptItem dept = new DeptItem();
				dept.deptId = Tables.toInt(row.get("id"));
				dept.deptParentId = Tables.toInt(row.get("parentId"));
				dept.deptName = row.get("name");
				res.listDept.add(dept);
			}
			res.recordCount = res.listDept.size();
			return res;
		}
		List<Map<String, String>> users = server.tables.rows("users");
		res.recordCount = users.size();
		for (Map<String, String> row : FieldCommands.page(users, para.pageIndex, para.pageSize)) {
			TeamUser user = new TeamUser();
			user.userId = Tables.toInt(row.get("id"));
			user.userName = row.get("name");
			user.pdaNumber = row.get("phoneNumber");
			user.teamId = Tables.toInt(row.get("deptId"));
			user.teamName = row.get("deptName");
			user.sex = row.get("sex");
			res.listUser.add(user);
		}
		return res;
	}

	static GetUserInfoRes getUserInfo(UmServer server, GetUserInfoPara para) {
		GetUserInfoRes res = new GetUserInfoRes();
		Map<String, String> row = server.tables.find("users", "id", para.userInfoId);
		if (row == null) {
			return AccountCommands.fail(res, "没有该人员的信息");
		}
		UserInfo info = new UserInfo();
		info.ID = row.get("id");
		info.LoginName = row.get("loginName");
		info.UserName = row.get("name");
		info.PdaTel = row.get("phoneNumber");
		info.MobileNum = row.get("phoneNumber");
		info.DeptName = row.get("deptName");
		info.MapName = row.get("communityName");
		info.Sex = row.get("sex");
		res.userInfo = info;
		return res;
	}

	/**
	 * The session user's task, while it still waits at the given activity.
	 */
	static Map<String, String> task(UmServer server, UmServer.Session session, long id, long actInstId) {
		Map<String, String> row = server.tables.find("tasks", "id", id);
		if (row == null || !row.get("userId").equals(String.valueOf(session.userId))
				|| !row.get("actInstId").equals(String.valueOf(actInstId))) {
			return null;
		}
		return row;
	}

	static GetMyTaskRes getTasks(UmServer server, UmServer.Session session, GetMyTaskPara para) {
		GetMyTaskRes res = new GetMyTaskRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : server.tables.select("tasks", "userId", session.userId)) {
			if (Tables.toInt(row.get("taskType")) == para.taskType) {
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return b.get("inDate").compareTo(a.get("inDate"));
			}
		});
		res.recordCount = rows.size();
		res.dataValue = new GetMyTaskEntityCollection();
		for (Map<String, String> row : FieldCommands.page(rows, para.PageIndex, para.PageSize)) {
			GetMyTaskEntity item = new GetMyTaskEntity();
			item.id = Long.parseLong(row.get("id"));
			item.wfActInstId = Long.parseLong(row.get("actInstId"));
			item.wfActInstInDate = DateTime.fromJavaDate(CaseCommands.parse(row.get("inDate")));
			item.wfActName = row.get("activity");
			item.title = row.get("title");
			item.typeName = row.get("typeName");
			item.bigClassName = row.get("bigClassName");
			item.smallClassName = row.get("smallClassName");
			item.position = row.get("position");
			item.desc = row.get("description");
			item.taskType = para.taskType;
			item.absX = Double.parseDouble(row.get("absX"));
			item.absY = Double.parseDouble(row.get("absY"));
			item.communityName = row.get("mapName");
			item.c_limit_date = row.get("limitDate");
			item.SourceName = row.get("sourceName");
			res.dataValue.add(item);
		}
		return res;
	}

	static GetMyTaskDetailRes getTaskDetail(UmServer server, UmServer.Session session, GetMyTaskDetailPara para) {
		GetMyTaskDetailRes res = new GetMyTaskDetailRes();
		res.wfActInstInDate = DateTime.MIN_VALUE;
		res.createDate = DateTime.MIN_VALUE;
		res.c_isback_case = Boolean.FALSE;
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> row = task(server, session, para.id, para.wfActInstId);
		if (row == null) {
			return AccountCommands.fail(res, "任务不存在或已办理");
		}
		res.id = para.id;
		res.wfActInstId = para.wfActInstId;
		res.taskType = Tables.toInt(row.get("taskType"));
		res.title = row.get("title");
		res.typeName = row.get("typeName");
		res.c_type_name = row.get("typeName");
		res.bigClassName = row.get("bigClassName");
		res.smallClassName = row.get("smallClassName");
		res.sourceName = row.get("sourceName");
		res.position = row.get("position");
		res.desc = row.get("description");
		res.absX = Double.parseDouble(row.get("absX"));
		res.absY = Double.parseDouble(row.get("absY"));
		res.wfActName = row.get("activity");
		res.c_activity_name = row.get("activity");
		res.c_send_name = row.get("sender");
		res.c_in_date = row.get("inDate");
		res.c_limit_date = row.get("limitDate");
		res.c_map_name = row.get("mapName");
		res.isUntread = "1".equals(row.get("canReturn"));
		res.wfActInstInDate = DateTime.fromJavaDate(CaseCommands.parse(row.get("inDate")));
		res.createDate = res.wfActInstInDate;
		return res;
	}

	static GetNextActReceiveInfoRes getNextSteps(UmServer server, UmServer.Session session, GetNextActReceiveInfoPara para) {
		GetNextActReceiveInfoRes res = new GetNextActReceiveInfoRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> task = server.tables.find("tasks", "actInstId", para.currentActInstID);
		if (task == null) {
			return AccountCommands.fail(res, "任务不存在或已办理");
		}
		Map<String, NextActReceiveInfo> steps = new LinkedHashMap<String, NextActReceiveInfo>();
		for (Map<String, String> row : server.tables.select("task_steps", "taskType", task.get("taskType"))) {
			NextActReceiveInfo step = steps.get(row.get("actIdt"));
			if (step == null) {
				step = new NextActReceiveInfo();
				step.actIdt = UUID.fromString(row.get("actIdt"));
				step.actName = row.get("actName");
				steps.put(row.get("actIdt"), step);
				res.listData.add(step);
			}
			NameValue receiver = new NameValue();
			receiver.name = row.get("targetName");
			receiver.valueInt = Tables.toInt(row.get("targetId"));
			receiver.typeLable = Tables.toInt(row.get("targetType"));
			step.listData.add(receiver);
		}
		return res;
	}

	/**
	 * Forwards the task to the chosen next step and receiver, or returns it where the step allows;
	 * either way it moves to a new activity instance and leaves the user.
	 */
	static ReportMyTaskRes dealTask(UmServer server, UmServer.Session session, ReportMyTaskPara para, boolean rollBack) {
		ReportMyTaskRes res = new ReportMyTaskRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> row = task(server, session, para.taskId, para.curWfActInstId);
		if (row == null) {
			return AccountCommands.fail(res, "任务不存在或已办理");
		}
		String activity;
		if (rollBack) {
			if (!"1".equals(row.get("canReturn"))) {
				return AccountCommands.fail(res, "此环节不可回退");
			}
			activity = "回退";
		} else {
			Map<String, String> step = null;
			for (Map<String, String> other : server.tables.select("task_steps", "actIdt", para.nextActivityId)) {
				if (other.get("taskType").equals(row.get("taskType")) && other.get("targetId").equals(String.valueOf(para.receiveObjectId))) {
					step = other;
				}
			}
			if (step == null) {
				return AccountCommands.fail(res, "请选择下一环节和接收对象");
			}
			activity = step.get("actName") + ":" + step.get("targetName");
		}
		if (para.isChangetxt) {
			row.put("description", para.desc);
			row.put("position", para.position);
		}
		if (para.absX != 0) {
			row.put("absX", String.valueOf(para.absX));
			row.put("absY", String.valueOf(para.absY));
		}
		long next = 0;
		for (Map<String, String> other : server.tables.rows("tasks")) {
			next = Math.max(next, Long.parseLong(other.get("actInstId")));
		}
		Map<String, String> flow = new LinkedHashMap<String, String>();
		flow.put("taskId", row.get("id"));
		flow.put("actInstId", row.get("actInstId"));
		flow.put("userId", String.valueOf(session.userId));
		flow.put("activity", activity);
		flow.put("opinion", para.opinion);
		flow.put("attachs", String.valueOf(para.attchs == null ? 0 : para.attchs.size()));
		flow.put("date", FieldCommands.now());
		server.tables.insert("task_flows", flow);
		row.put("actInstId", String.valueOf(next + 1));
		row.put("activity", activity);
		row.put("userId", "0");
		res.currentActInstID = next + 1;
		return res;
	}
}
