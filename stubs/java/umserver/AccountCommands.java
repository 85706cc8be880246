package umserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import ro.CheckInOutPara;
import ro.CheckInOutRes;
import ro.LoginPara;
import ro.LoginRes;
import ro.LogoutPara;
import ro.UpdatePassWordPara;
import ro.UpdatePassWordRes;
import ro.WorkGird;

/**
 * Part of the business-server stand-in: accounts and attendance. Login (5/0), logout (1/1),
 * check in and out (1/2: at most checksPerDay clock-ins a day, in then out), change password
 * (1/19). Tables: users, attendance.
 */
public class AccountCommands {

	static final int CHECKS_PER_DAY = 4;

	static void register(final UmServer server) {
		server.register(5, 0, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return login(server, (LoginPara) para);
			}
		});
		server.register(1, 1, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				if (session != null) {
					server.sessions.remove(session.passportId);
				}
				return null;
			}
		});
		server.register(1, 2, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				return checkInOut(server, session, (CheckInOutPara) para);
			}
		});
		server.register(1, 19, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				UpdatePassWordRes res = new UpdatePassWordRes();
				if (session == null) {
					return noSession(res);
				}
				session.user.put("password", ((UpdatePassWordPara) para).newPassWord);
				return res;
			}
		});
	}

	static <T extends ro.BaseRes> T noSession(T res) {
		return fail(res, "会话已失效，请重新登录");
	}

	/**
	 * Marks the reply refused, with the reason.
	 */
	static <T extends ro.BaseRes> T fail(T res, String message) {
		res.isSuccess = false;
		res.errorMessage = message;
		return res;
	}

	static LoginRes login(UmServer server, LoginPara para) {
		LoginRes res = new LoginRes();
		Map<String, String> user = server.tables.find("users", "loginName", para.loginName);
		if (user == null || !user.get("password").equals(para.loginPassword)) {
			return fail(res, "用户名或密码错误");
		}
		UmServer.Session session = new UmServer.Session();
		session.passportId = UUID.randomUUID();
		session.user = user;
		session.userId = Integer.parseInt(user.get("id"));
		session.lastSeen = System.currentTimeMillis();
		server.sessions.put(session.passportId, session);

		res.passportId = session.passportId;
		res.id = session.userId;
		res.name = user.get("name");
		res.phoneNumber = user.get("phoneNumber");
		res.deptId = Tables.toInt(user.get("deptId"));
		res.deptName = user.get("deptName");
		res.districtName = user.get("districtName");
		res.streetName = user.get("streetName");
		res.communityName = user.get("communityName");
		res.customWorkGridId = Tables.toInt(user.get("gridId"));
		res.customWorkgridCode = user.get("gridCode");
		res.mapInfoUrl = server.fileUrl("mapinfo");
		res.tileImageUrl = server.fileUrl("tiles");
		int done = 0;
		for (Map<String, String> check : server.tables.select("attendance", "userId", session.userId)) {
			if (check.get("date").equals(today())) {
				done++;
				// the flags follow the day's last check: a check-in after a check-out is on duty again
				if ("1".equals(check.get("checkType"))) {
					res.checkIn = 1;
					res.checkOut = 0;
				} else {
					res.checkOut = 1;
				}
			}
		}
		res.checkCountLeft = CHECKS_PER_DAY - done;
		// GPS sampling and sending periods (ms) when the user's row sets them
		if (Tables.toInt(user.get("gpsPeriod")) > 0) res.gpsPeriod = Tables.toInt(user.get("gpsPeriod"));
		if (Tables.toInt(user.get("sendPeriod")) > 0) res.sendPeriod = Tables.toInt(user.get("sendPeriod"));
		WorkGird grid = new WorkGird();
		grid.iD = res.customWorkGridId;
		grid.code = res.customWorkgridCode;
		grid.name = user.get("communityName");
		res.workGrids.add(grid);
		return res;
	}

	static CheckInOutRes checkInOut(UmServer server, UmServer.Session session, CheckInOutPara para) {
		CheckInOutRes res = new CheckInOutRes();
		if (session == null) {
			return noSession(res);
		}
		int done = 0;
		for (Map<String, String> check : server.tables.select("attendance", "userId", session.userId)) {
			if (check.get("date").equals(today())) {
				done++;
			}
		}
		// clock-ins alternate: in (1) when an even number is done, out (2) after an odd one
		int expected = done % 2 == 0 ? 1 : 2;
		if (done >= CHECKS_PER_DAY || para.checkType != expected) {
			return fail(res, done >= CHECKS_PER_DAY ? "今日打卡次数已用完" : (expected == 1 ? "请先上班打卡" : "请先下班打卡"));
		}
		Map<String, String> check = new LinkedHashMap<String, String>();
		check.put("userId", String.valueOf(session.userId));
		check.put("checkType", String.valueOf(para.checkType));
		check.put("date", today());
		check.put("time", new SimpleDateFormat("HH:mm:ss").format(new Date()));
		server.tables.insert("attendance", check);
		return res;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
