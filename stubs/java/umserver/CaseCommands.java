package umserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ro.ApplyTimeRecordInfo;
import ro.ApplyTimeinfo;
import ro.ApplyTimeinfoCollection;
import ro.AttachInfo;
import ro.BaseRes;
import ro.CaseSearchInfo;
import ro.CaseSearchPara;
import ro.CaseSearchRes;
import ro.FlowInfo;
import ro.GetLabelPara;
import ro.GetLabelRes;
import ro.GetTypeNamePara;
import ro.GetTypeNameRes;
import ro.GetValueRes;
import ro.Message;
import ro.MessageCollection;
import ro.NameValue;
import ro.NextActReceiveInfo;
import ro.NextActReceiveInfoCollection;
import ro.ReferApplyTimeRes;
import ro.ReferPara;
import ro.ReferRes;
import ro.SendManageCasePara;

import evratix.framework.system.DateTime;

/**
 * Part of the business-server stand-in: the case workflow. A case is held by one user (userId) in
 * a held status (11 未接收, 12 已接收, 14 被驳回) at its current activity instance; handling (15/5)
 * moves it to a next activity and its receiver (the final activity 结案 ends it: 18), returning
 * (16/5) gives it back to whoever sent it, with status 14. The statuses a past participant sees
 * come from the flows: 13 处理中 (handled it on), 17 已驳回 (returned it), 18 已完成; 15 待完成
 * are the received held cases, 16 即将超时 the held ones due within a day. Lists and detail
 * (13/5, 14/5), receive (12/5), next steps and receivers (19/5), counts (20/5), extension and
 * deferral (17/5, 18/5: one pending request a case), the department's case labels (1/108, 1/109).
 * Tables: cases, activities, flows, caseAttachs, applyTimes, labels (attachments: AttachCommands).
 */
public class CaseCommands {

	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	static void register(final UmServer server) {
		UmServer.Command list = new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return search(server, session, (CaseSearchPara) para);
			}
		};
		server.register(5, 13, list);
		server.register(5, 14, list);
		server.register(5, 12, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return receive(server, session, (SendManageCasePara) para);
			}
		});
		for (final int cmd : new int[] { 15, 16, 17, 18 }) {
			server.register(5, cmd, new UmServer.Command() {
				@Override
				public Object run(UmServer.Session session, Object para) {
					return refer(server, session, cmd, (ReferPara) para);
				}
			});
		}
		server.register(5, 19, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return nextSteps(server, session, (GetTypeNamePara) para);
			}
		});
		server.register(5, 20, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GetValueRes res = new GetValueRes();
				if (session == null) {
					return AccountCommands.noSession(res);
				}
				int[] n = new int[19];
				for (Map<String, String> row : server.tables.rows("cases")) {
					for (int type = 11; type <= 18; type++) {
						n[type] += inList(server, row, session.userId, type) ? 1 : 0;
					}
				}
				res.noAcceptCount = n[11];
				res.acceptCount = n[12];
				res.processedCount = n[13];
				res.rejectCount = n[14];
				res.toDoCount = n[15];
				res.extendedCount = n[16];
				res.rejectedCount = n[17];
				res.doneCount = n[18];
				return res;
			}
		});
		UmServer.Command label = new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return label(server, session, (GetLabelPara) para);
			}
		};
		server.register(1, 108, label);
		server.register(1, 109, label);
	}

	/**
	 * taskType 0: a page of the list the para's type names; otherwise the detail of case evtID.
	 */
	static CaseSearchRes search(UmServer server, UmServer.Session session, CaseSearchPara para) {
		CaseSearchRes res = new CaseSearchRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		if (para.taskType != 0) {
			Map<String, String> row = server.tables.find("cases", "id", para.evtID);
			if (row == null || !involved(server, row, session.userId)) {
				return AccountCommands.fail(res, "案件不存在");
			}
			res.data = toInfo(server, row, session.userId);
			for (Map<String, String> link : server.tables.select("caseAttachs", "caseId", para.evtID)) {
				Map<String, String> file = server.tables.find("attachments", "attachId", link.get("attachId"));
				AttachInfo attach = new AttachInfo();
				attach.id = UUID.fromString(file.get("attachId"));
				attach.uri = file.get("uri");
				attach.name = file.get("name");
				attach.type = Tables.toInt(file.get("type"));
				attach.usageType = Tables.toInt(link.get("usageType"));
				res.data.attachs.add(attach);
			}
			for (Map<String, String> flow : server.tables.select("flows", "caseId", para.evtID)) {
				res.data.flows.add(toFlow(server, flow.get("actInstId"), flow.get("activityName"), flow.get("beginDate"),
						flow.get("finishDate"), flow.get("receiverName"), flow.get("operatorName"), flow.get("comment")));
			}
			res.data.flows.add(toFlow(server, row.get("activityInstanceId"), activity(server, row).get("name"),
					row.get("receiveDate"), "", name(server, row.get("userId")), name(server, row.get("userId")), ""));
			return res;
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : server.tables.rows("cases")) {
			if (inList(server, row, session.userId, para.type)
					&& (para.evtCode == null || row.get("evtCode").contains(para.evtCode))) {
				found.add(row);
			}
		}
		res.alltal = found.size();
		res.recordCount = found.size();
		int from = Math.max(0, para.PageIndex - 1) * para.PageSize;
		for (int i = from; i < found.size() && i < from + para.PageSize; i++) {
			res.dataValue.add(toInfo(server, found.get(i), session.userId));
		}
		return res;
	}

	static boolean inList(UmServer server, Map<String, String> row, int userId, int type) {
		int status = Tables.toInt(row.get("status"));
		boolean held = holds(row, userId);
		String last = lastAction(server, row, userId);
		switch (type) {
		case 15:
			return held && (status == 12 || status == 14);
		case 16:
			return held && parse(row.get("deadline")).getTime() - System.currentTimeMillis() < 24 * 3600 * 1000L;
		case 13:
			return !held && status != 18 && "办理".equals(last);
		case 17:
			return !held && status != 18 && "回退".equals(last);
		case 18:
			return status == 18 && (Tables.toInt(row.get("userId")) == userId || last != null);
		default:
			return held && status == type;
		}
	}

	static boolean holds(Map<String, String> row, int userId) {
		return Tables.toInt(row.get("userId")) == userId && !"18".equals(row.get("status"));
	}

	static boolean involved(UmServer server, Map<String, String> row, int userId) {
		return Tables.toInt(row.get("userId")) == userId || lastAction(server, row, userId) != null;
	}

	/**
	 * What the user last did to the case (办理, 回退), null if nothing.
	 */
	static String lastAction(UmServer server, Map<String, String> row, int userId) {
		String action = null;
		for (Map<String, String> flow : server.tables.select("flows", "caseId", row.get("id"))) {
			if (Tables.toInt(flow.get("operatorId")) == userId) {
				action = flow.get("action");
			}
		}
		return action;
	}

	static CaseSearchInfo toInfo(UmServer server, Map<String, String> row, int userId) {
		CaseSearchInfo info = new CaseSearchInfo();
		info.evtId = Long.parseLong(row.get("id"));
		info.evtTitle = row.get("title");
		info.evtPosition = row.get("position");
		info.evtDesc = row.get("description");
		info.reportDate = row.get("reportDate");
		info.caseTime = row.get("reportDate");
		info.type = Tables.toInt(row.get("status"));
		info.absX = Double.parseDouble(row.get("absX"));
		info.absY = Double.parseDouble(row.get("absY"));
		info.activityInstanceId = Long.parseLong(row.get("activityInstanceId"));
		info.workflowInstanceId = Long.parseLong(row.get("workflowInstanceId"));
		info.hjMc = activity(server, row).get("name");
		info.inTime = row.get("deadline");
		long hours = (parse(row.get("deadline")).getTime() - System.currentTimeMillis()) / 3600000L;
		info.limitTime = hours < 0 ? "已超时" : hours < 24 ? "剩余" + hours + "小时" : "剩余" + hours / 24 + "天";
		info.inPartTime = row.get("receiveDate");
		info.evtSrcName = row.get("source");
		String[] names = (row.get("classNames") + "//").split("/", -1);
		info.evtTypeName = names[0];
		info.evtBigClassName = names[1];
		info.evtSmallClassName = names[2];
		Map<String, String> holder = server.tables.find("users", "id", row.get("userId"));
		if (holder != null) {
			info.districtName = holder.get("districtName");
			info.streetName = holder.get("streetName");
		}
		Map<String, String> sent = server.tables.find("flows", "nextInstId", row.get("activityInstanceId"));
		if (sent != null) {
			info.preActContent = sent.get("comment");
			info.people = sent.get("operatorName");
		}
		info.isBackCase = "14".equals(row.get("status")) ? "被驳回" : "";
		info.isCanTimeReg = inList(server, row, userId, 15);
		info.attachNumb = server.tables.select("caseAttachs", "caseId", row.get("id")).size();
		return info;
	}

	static FlowInfo toFlow(UmServer server, String actInstId, String activityName, String begin, String finish,
			String receiver, String operator, String comment) {
		FlowInfo flow = new FlowInfo();
		flow.activityName = activityName;
		flow.beginDate = begin.length() == 0 ? null : DateTime.fromJavaDate(parse(begin));
		flow.finishDate = finish.length() == 0 ? null : DateTime.fromJavaDate(parse(finish));
		flow.receiveObjectName = receiver;
		flow.operatorName = operator;
		flow.comment = comment;
		for (Map<String, String> apply : server.tables.select("applyTimes", "actInstId", actInstId)) {
			ApplyTimeRecordInfo record = new ApplyTimeRecordInfo();
			record.originalTime = apply.get("originalTime");
			record.applyTime = apply.get("applyTime");
			record.applyPerson = apply.get("applyPerson");
			record.applyType = apply.get("applyType");
			record.applyReson = apply.get("reason");
			record.applyResult = apply.get("applyResult");
			flow.ad.add(record);
		}
		return flow;
	}

	/**
	 * 12/5: the listed activity instances must be the user's unreceived cases; all become received.
	 */
	static ReferRes receive(UmServer server, UmServer.Session session, SendManageCasePara para) {
		ReferRes res = new ReferRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Long instance : para.data) {
			Map<String, String> row = server.tables.find("cases", "activityInstanceId", instance);
			if (row == null || !inList(server, row, session.userId, 11)) {
				return AccountCommands.fail(res, "案件已被接收或不存在");
			}
			rows.add(row);
		}
		for (Map<String, String> row : rows) {
			row.put("status", "12");
			row.put("receiveDate", TIME.format(new Date()));
		}
		return res;
	}

	/**
	 * 15/5 handle (applyType 3: only add photos), 16/5 return, 17/5 the extension options, 18/5
	 * apply for an extension (applyType 1) or deferral (2). The case must be the user's, at the
	 * para's activity instance.
	 */
	static BaseRes refer(UmServer server, UmServer.Session session, int cmd, ReferPara para) {
		BaseRes res = cmd == 17 ? new ReferApplyTimeRes() : new ReferRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> row = server.tables.find("cases", "id", para.evtId);
		if (row == null || !holds(row, session.userId)
				|| !row.get("activityInstanceId").equals(String.valueOf(para.currentActInstId))) {
			return AccountCommands.fail(res, "案件已不在您的待办中");
		}
		if (cmd != 17 && "11".equals(row.get("status"))) {
			return AccountCommands.fail(res, "请先接收案件");
		}
		if (cmd == 17) {
			ReferApplyTimeRes times = (ReferApplyTimeRes) res;
			times.evtName = row.get("title");
			times.startData = row.get("reportDate");
			times.inCaseData = row.get("receiveDate");
			times.doData = row.get("deadline");
			times.appleyTimeinfo = new ApplyTimeinfoCollection();
			for (Map<String, String> option : server.tables.rows("apply_options")) {
				ApplyTimeinfo info = new ApplyTimeinfo();
				info.name = option.get("name");
				info.nameType = option.get("hours");
				times.appleyTimeinfo.add(info);
			}
			return res;
		}
		for (AttachInfo attach : para.attachs) {
			if (server.tables.find("attachments", "attachId", attach.id) == null) {
				return AccountCommands.fail(res, "附件未上传：" + attach.name);
			}
		}
		String now = TIME.format(new Date());
		Map<String, String> user = session.user;
		if (cmd == 18) {
			for (Map<String, String> apply : server.tables.select("applyTimes", "caseId", row.get("id"))) {
				if ("待审核".equals(apply.get("applyResult"))) {
					return AccountCommands.fail(res, "已有待审核的申请");
				}
			}
			String hours = "0".equals(para.applyTimeType) ? para.applyDate : para.applyTimeType;
			if (hours == null || !hours.matches("[1-9][0-9]{0,3}")) {
				return AccountCommands.fail(res, "请输入申请小时数");
			}
			Map<String, String> apply = new LinkedHashMap<String, String>();
			apply.put("caseId", row.get("id"));
			apply.put("actInstId", row.get("activityInstanceId"));
			apply.put("applyType", para.applyType == 2 ? "缓办" : "延时");
			apply.put("hours", hours);
			apply.put("reason", para.sendContent);
			apply.put("applyPerson", user.get("name"));
			apply.put("applyTime", now);
			apply.put("originalTime", row.get("deadline"));
			apply.put("applyResult", "待审核");
			server.tables.insert("applyTimes", apply);
		}
		if (cmd == 16 || cmd == 15 && para.applyType != 3) {
			Map<String, String> to;
			String action;
			Map<String, String> next;
			if (cmd == 16) {
				Map<String, String> sent = server.tables.find("flows", "nextInstId", row.get("activityInstanceId"));
				if (sent == null) {
					return AccountCommands.fail(res, "该案件无可回退环节");
				}
				next = server.tables.find("activities", "id", sent.get("activityId"));
				to = server.tables.find("users", "id", sent.get("operatorId"));
				action = "回退";
			} else {
				next = server.tables.find("activities", "id", para.nextActivityIdentifier);
				if (next == null || !activity(server, row).get("nexts").contains(next.get("id"))) {
					return AccountCommands.fail(res, "请选择下一环节");
				}
				to = server.tables.find("users", "id", para.targetId);
				if (to == null && next.get("nexts").length() > 0) {
					return AccountCommands.fail(res, "请选择接收对象");
				}
				action = "办理";
			}
			String instance = String.valueOf(nextInstance(server));
			Map<String, String> flow = new LinkedHashMap<String, String>();
			flow.put("caseId", row.get("id"));
			flow.put("actInstId", row.get("activityInstanceId"));
			flow.put("activityId", row.get("activityId"));
			flow.put("activityName", activity(server, row).get("name"));
			flow.put("operatorId", String.valueOf(session.userId));
			flow.put("operatorName", user.get("name"));
			flow.put("nextInstId", instance);
			flow.put("receiverId", to == null ? "0" : to.get("id"));
			flow.put("receiverName", to == null ? "指挥中心" : to.get("name"));
			flow.put("comment", para.sendContent);
			flow.put("beginDate", row.get("receiveDate"));
			flow.put("finishDate", now);
			flow.put("action", action);
			server.tables.insert("flows", flow);
			row.put("activityInstanceId", instance);
			row.put("activityId", next.get("id"));
			if (cmd == 15 && next.get("nexts").length() == 0) {
				row.put("status", "18");
			} else {
				row.put("userId", to == null ? "0" : to.get("id"));
				row.put("status", cmd == 16 ? "14" : "11");
				row.put("receiveDate", cmd == 16 ? now : "");
			}
		}
		for (AttachInfo attach : para.attachs) {
			Map<String, String> link = new LinkedHashMap<String, String>();
			link.put("caseId", row.get("id"));
			link.put("attachId", attach.id.toString());
			link.put("usageType", String.valueOf(attach.usageType));
			server.tables.insert("caseAttachs", link);
		}
		return res;
	}

	/**
	 * 19/5: the next activities of the case's current one, each with its receivers: the other
	 * users, or the command centre for the final activity.
	 */
	static GetTypeNameRes nextSteps(UmServer server, UmServer.Session session, GetTypeNamePara para) {
		GetTypeNameRes res = new GetTypeNameRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		Map<String, String> row = server.tables.find("cases", "activityInstanceId", para.activityInstanceId);
		if (row == null || !holds(row, session.userId)) {
			return AccountCommands.fail(res, "案件已不在您的待办中");
		}
		res.listData = new NextActReceiveInfoCollection();
		for (String id : activity(server, row).get("nexts").split(",")) {
			Map<String, String> next = server.tables.find("activities", "id", id);
			NextActReceiveInfo info = new NextActReceiveInfo();
			info.actIdt = UUID.fromString(id);
			info.actName = next.get("name");
			if (next.get("nexts").length() == 0) {
				info.listData.add(nameValue("指挥中心", 0, 0));
			}
			for (Map<String, String> user : server.tables.rows("users")) {
				if (next.get("nexts").length() > 0 && Tables.toInt(user.get("id")) != session.userId) {
					info.listData.add(nameValue(user.get("name"), Tables.toInt(user.get("id")), 1));
				}
			}
			res.listData.add(info);
		}
		return res;
	}

	/**
	 * 1/108 lists the department's labels; 1/109 doType 0 adds name, 1 deletes id, 2 renames id
	 * (as WordActivity sends them); endDotype echoes the doType.
	 */
	static GetLabelRes label(UmServer server, UmServer.Session session, GetLabelPara para) {
		GetLabelRes res = new GetLabelRes();
		if (session == null) {
			return AccountCommands.noSession(res);
		}
		res.endDotype = para.doType;
		String dept = session.user.get("deptId");
		Map<String, String> row = server.tables.find("labels", "id", para.id);
		if (para.doType == 1 || para.doType == 2) {
			if (row == null || !row.get("deptId").equals(dept)) {
				return AccountCommands.fail(res, "标签不存在");
			}
		}
		if (para.doType == 0 || para.doType == 2) {
			if (para.name == null || para.name.trim().length() == 0) {
				return AccountCommands.fail(res, "请输入标签名称");
			}
			for (Map<String, String> other : server.tables.select("labels", "deptId", dept)) {
				if (other.get("name").equals(para.name.trim())) {
					return AccountCommands.fail(res, "标签已存在");
				}
			}
		}
		if (para.doType == 0) {
			Map<String, String> added = new LinkedHashMap<String, String>();
			added.put("deptId", dept);
			added.put("name", para.name.trim());
			server.tables.insert("labels", added);
		} else if (para.doType == 1) {
			server.tables.rows("labels").remove(row);
		} else if (para.doType == 2) {
			row.put("name", para.name.trim());
		} else {
			res.datas = new MessageCollection();
			for (Map<String, String> label : server.tables.select("labels", "deptId", dept)) {
				Message message = new Message();
				message.id = Long.parseLong(label.get("id"));
				message.dataId = UUID.nameUUIDFromBytes(("label" + label.get("id")).getBytes());
				message.title = label.get("name");
				message.body = label.get("name");
				res.datas.add(message);
			}
		}
		return res;
	}

	static Map<String, String> activity(UmServer server, Map<String, String> row) {
		return server.tables.find("activities", "id", row.get("activityId"));
	}

	static String name(UmServer server, String userId) {
		Map<String, String> user = server.tables.find("users", "id", userId);
		return user == null ? "指挥中心" : user.get("name");
	}

	static long nextInstance(UmServer server) {
		long max = 0;
		for (Map<String, String> flow : server.tables.rows("flows")) {
			max = Math.max(max, Long.parseLong(flow.get("nextInstId")));
		}
		for (Map<String, String> row : server.tables.rows("cases")) {
			max = Math.max(max, Tables.toInt(row.get("activityInstanceId")));
		}
		return max + 1;
	}

	static NameValue nameValue(String name, int value, int type) {
		NameValue nv = new NameValue();
		nv.name = name;
		nv.valueInt = value;
		nv.typeLable = type;
		return nv;
	}

	static Date parse(String time) {
		try {
			return TIME.parse(time);
		} catch (Exception e) {
			return new Date(Long.MAX_VALUE / 2);
		}
	}

}
