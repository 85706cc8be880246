/*
 * Sends each client request to the server through one static call. The parameter object is stamped
 * with the session's user id and passport, paired with a command number by getParaBytes,
 * serialized, and sent through UmUdpService.value.sendToServer with a first argument of 1 or 5.
 * Each call then calls waitComplete and deserializes the callback bytes into its reply type only
 * when the state is 2; otherwise it returns null. Only login writes the shared userId and
 * passportId, which the stamping calls read. A command number repeats only under the other first
 * argument, for example 14 with 5 in getMyTask and with 1 in getMyTaskDetail.
 */
package evratix.um.net;

import java.util.UUID;

import ro.BaseInPara;
import ro.CaseSearchPara;
import ro.CaseSearchRes;
import ro.CheckInOutPara;
import ro.CheckInOutRes;
import ro.FetchSpotChkPara;
import ro.FetchSpotChkRes;
import ro.GetAddressDescPara;
import ro.GetAddressDescRes;
import ro.GetBZTypeInfoPara;
import ro.GetBZTypeInfoRes;
import ro.GetCheckInOutPara;
import ro.GetCheckInOutRes;
import ro.GetDateTimeRes;
import ro.GetDeptListPara;
import ro.GetDeptListRes;
import ro.GetEvtDetailRes;
import ro.GetEvtPara;
import ro.GetEvtRes;
import ro.GetLabelPara;
import ro.GetLabelRes;
import ro.GetMapTreePara;
import ro.GetMapTreeRes;
import ro.GetMyTaskDetailPara;
import ro.GetMyTaskDetailRes;
import ro.GetMyTaskPara;
import ro.GetMyTaskRes;
import ro.GetNextActReceiveInfoPara;
import ro.GetNextActReceiveInfoRes;
import ro.GetNotebookPara;
import ro.GetNotebookRes;
import ro.GetObInGridPara;
import ro.GetObInGridRes;
import ro.GetTypeInfoPara;
import ro.GetTypeInfoRes;
import ro.GetTypeNamePara;
import ro.GetTypeNameRes;
import ro.GetUserInfoPara;
import ro.GetUserInfoRes;
import ro.GetUserListPara;
import ro.GetUserListRes;
import ro.GetValueRes;
import ro.GetZxpcTaskPara;
import ro.GetZxpcTaskRes;
import ro.GroupCallPara;
import ro.JdyCheckInPara;
import ro.LeaveWordPara;
import ro.LeaveWordRes;
import ro.LoginPara;
import ro.LoginRes;
import ro.LogoutPara;
import ro.ReferApplyTimeRes;
import ro.ReferPara;
import ro.ReferRes;
import ro.ReportCheckUpPara;
import ro.ReportCheckUpRes;
import ro.ReportEventPara;
import ro.ReportEventRes;
import ro.ReportMyTaskPara;
import ro.ReportMyTaskRes;
import ro.ReportNotebookPara;
import ro.ReportNotebookRes;
import ro.ReportPartPara;
import ro.ReportPartRenewRes;
import ro.ReportZxpcTaskPara;
import ro.SendManageCasePara;
import ro.ServicePara;
import ro.TypeInfoCollection;
import ro.UpdateBZTypeInfoPara;
import ro.UpdateBZTypeInfoRes;
import ro.UpdatePassWordPara;
import ro.UpdatePassWordRes;

import evratix.framework.commonModel.StaticHelper;
import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.udp.UdpServiceSendMonitoring;

/**
 * Has no instance state: every member is static, so the two session fields are shared by all
 * callers of this class.
 */
public class ServiceHandle {
	/**
	 * Passport copied from a successful login reply and written into every request that stamps
	 * credentials. It is null until the first successful login, and logout does not clear it.
	 */
	public static UUID passportId;

	/**
	 * User id taken from LoginRes.id on a successful login and 0 until then. A failed login leaves
	 * the previous values in place, so later calls still send the older session.
	 */
	public static int userId;

	/**
	 * Sends command 0 with first argument 5 and stamps no credentials. The session fields change
	 * only when the reply is non-null and isSuccess is true, so a missing or refused login returns
	 * to the caller with userId and passportId untouched.
	 */
	public static LoginRes login(LoginPara para) {
		LoginRes result = null;
		byte[] sendData = getParaBytes(0, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		// state and callbackData are read only after waitComplete returns; every method below
		// keeps this same order.
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (LoginRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}

		if (result != null && result.isSuccess) {
			userId = result.id;
			passportId = result.passportId;
		}
		return result;
	}

	/**
	 * Stamps the current session and sends command 1 with first argument 1, then waits. The
	 * outcome is neither checked nor returned, and the static session fields keep their values
	 * afterwards.
	 */
	public static void logout(LogoutPara para) {
		para.userId = userId;
		para.passportId = passportId;
		byte[] sendData = getParaBytes(1, para);
		UdpServiceSendMonitoring sm = UmUdpService.value.sendToServer(1, sendData);
		sm.waitComplete();
	}

	/**
	 * 签到签退
	 * @param para
	 * @return
	 */
	public static CheckInOutRes checkInOut(CheckInOutPara para) {
		// The session values overwrite whatever the caller set on para, changing it in place. They
		// must be written before getParaBytes runs, because the bytes are produced there. Before
		// any successful login they are 0 and null.
		para.userId = userId;
		para.passportId = passportId;
		CheckInOutRes result = null;
		byte[] sendData = getParaBytes(2, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		// Any state other than 2 gives null rather than an exception, while a reply of another
		// type would throw ClassCastException at the cast. Every later method repeats this pattern
		// with its own reply type.
		if (monitoring.state == 2) {
			result = (CheckInOutRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 *  事件快速上报
	 * @param para
	 * @return
	 */
	public static ReportEventRes reportEvent(ReportEventPara para) {
		// Sent as command 4 with first argument 1. ReportZxpcTask returns the same ReportEventRes
		// type for command 27.
		para.userId = userId;
		para.passportId = passportId;
		ReportEventRes result = null;
		byte[] sendData = getParaBytes(4, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReportEventRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	// 任务管理
	/**
	 * 发送专项排查（案件管理）
	 * @param para
	 * @return
	 */
	public static ReferRes sendManageTask(SendManageCasePara para){
		// Sent as command 12 with first argument 5, like the other case-management calls, and
		// answered with a ReferRes.
		para.userId = userId;
		para.passportId = passportId;
		ReferRes result = null;
		byte[] sendData = getParaBytes(12, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReferRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取未受理的任务（案件管理）
	 * @param para
	 * @return
	 */
	public static CaseSearchRes getMyUnReceivedTask(CaseSearchPara para){
		// Identical to getMyTask except for command 13 instead of 14; both go through getZRDWCase
		// with first argument 5.
		return getZRDWCase(13, para);
	}

	/**
	 * 获取我的任务列表（案件管理）
	 * @param para
	 * @return
	 */
	public static CaseSearchRes getMyTask(CaseSearchPara para){
		// Command 14 with first argument 5. getMyTaskDetail also uses 14, but with first argument
		// 1, so each call keeps its own pair of numbers.
		return getZRDWCase(14, para);
	}

	/**
	 * Shared body for the case-search calls: reportType becomes the command number, is sent with
	 * first argument 5, and the reply is cast to CaseSearchRes. It is public, so any command whose
	 * reply is not a CaseSearchRes would throw ClassCastException here.
	 */
	public static CaseSearchRes getZRDWCase(int reportType, CaseSearchPara para){
		para.userId = userId;
		para.passportId = passportId;
		CaseSearchRes result = null;
		byte[] sendData = getParaBytes(reportType, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (CaseSearchRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 案件详情(我的任务)（案件管理）
	 * @param para
	 * @return
	 */
	public static GetMyTaskDetailRes getMyTaskDetail(GetMyTaskDetailPara para){
		// Uses first argument 1 like the general calls, not 5 like the neighbouring
		// case-management calls.
		para.userId = userId;
		para.passportId = passportId;
		GetMyTaskDetailRes result = null;
		byte[] sendData = getParaBytes(14, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetMyTaskDetailRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 我的任务列表（核实任务、核查任务）
	 * @param para
	 * @return
	 */
	public static GetMyTaskRes getMyTaskList(GetMyTaskPara para){
		// Command 3 with first argument 1. It takes a GetMyTaskPara rather than the CaseSearchPara
		// that getMyTask takes.
		para.userId = userId;
		para.passportId = passportId;
		GetMyTaskRes result = null;
		byte[] sendData = getParaBytes(3, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetMyTaskRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 专项排查任务报结（案件管理）
	 * @param para
	 * @return
	 */
	public static ReferRes reportMyCase(ReferPara para){
		// reportMyCase, rollBackMyCase and applyTime share reportManageCase and differ only in
		// command: 15, 16 and 18. Command 17 with the same ReferPara is getApplyTimesTpye, which
		// returns a ReferApplyTimeRes instead.
		return reportManageCase(15, para);
	}

	/**
	 * 专项排查任务退件（案件管理）
	 * @param para
	 * @return
	 */
	public static ReferRes rollBackMyCase(ReferPara para){
		return reportManageCase(16, para);
	}

	/**
	 * 延期申请（案件管理）
	 * @param para
	 * @return
	 */
	public static ReferRes applyTime(ReferPara para){
		return reportManageCase(18, para);
	}

	/**
	 * Stamps the session, sends reportType with first argument 5, and casts the reply to ReferRes.
	 * It returns null when the state is not 2.
	 */
	private static ReferRes reportManageCase(int reportType, ReferPara para){
		para.userId = userId;
		para.passportId = passportId;
		ReferRes result = null;
		byte[] sendData = getParaBytes(reportType, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReferRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取延期批复（案件管理）
	 * @param para
	 * @return
	 */
	public static ReferApplyTimeRes getApplyTimesTpye(ReferPara para){
		// Same shape as reportManageCase, but fixed at command 17 with the reply cast to
		// ReferApplyTimeRes, which is why it cannot reuse that helper.
		para.userId = userId;
		para.passportId = passportId;
		ReferApplyTimeRes result = null;
		byte[] sendData = getParaBytes(17, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReferApplyTimeRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 自主上报任务上报（案件管理）
	 * @param para
	 * @return
	 */
	public static ReportMyTaskRes reportMyTask(ReportMyTaskPara para){
		// Resolves to the private two-argument overload by arity. Commands 15, 16 and 17 go out
		// here with first argument 1, while reportManageCase and getApplyTimesTpye send the same
		// numbers with 5.
		return reportMyTask(15, para);
	}

	/**
	 * 自主上报任务上报（退件）（案件管理）
	 */
	public static ReportMyTaskRes rollBackMyTask(ReportMyTaskPara para){
		return reportMyTask(16, para);
	}

	/**
	 * 自主上报（撤件）（案件管理）
	 */
	public static ReportMyTaskRes cheJianMyOutTask(ReportMyTaskPara para){
		return reportMyTask(17, para);
	}

	/**
	 * Shared body for reportMyTask, rollBackMyTask and cheJianMyOutTask. The reply is cast to
	 * ReportMyTaskRes.
	 */
	private static ReportMyTaskRes reportMyTask(int reportType, ReportMyTaskPara para){
		para.userId = userId;
		para.passportId = passportId;
		ReportMyTaskRes result = null;
		byte[] sendData = getParaBytes(reportType, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReportMyTaskRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	// 通信录
	public static GetUserListRes getUserList(GetUserListPara para) {
		// Command 10 with first argument 1, cast to GetUserListRes.
		para.userId = userId;
		para.passportId = passportId;
		GetUserListRes result = null;
		byte[] sendData = getParaBytes(10, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetUserListRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 一键通话
	 * @param para
	 * @return
	 */
	public static boolean groupCall(GroupCallPara para) {
		// Returns only whether the state reached 2. callbackData is never deserialized, so any
		// reply content is discarded.
		para.userId = userId;
		para.passportId = passportId;
		byte[] sendData = getParaBytes(11, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		return monitoring.state == 2;
	}


	/**
	 * 获取类别类型
	 * @return
	 */
	public static TypeInfoCollection getClassType() {
		// Top of the type chain: parentId 0 with type 0. An id from this collection feeds
		// getBigClass, whose ids feed getSmallClass or getSmallBZClass, each level with its own
		// type value of 1, 2 or 6.
		GetTypeInfoPara para = new GetTypeInfoPara();
		para.parentId = 0;
		para.type = 0;
		GetTypeInfoRes res = getTypeInfo(para);
		// A missing reply and an unsuccessful one both become null, so callers cannot tell a
		// failed transfer from a refusal by the server.
		return (res != null && res.isSuccess) ? res.types : null;
	}

	/**
	 * 获取大类
	 * @param classTypeId
	 * @return
	 */
	public static TypeInfoCollection getBigClass(int classTypeId) {
		GetTypeInfoPara para = new GetTypeInfoPara();
		// For example, getBigClass(3) sends parentId 3 with type 1 through getTypeInfo as command
		// 5.
		para.parentId = classTypeId;
		para.type = 1;
		GetTypeInfoRes res = getTypeInfo(para);
		return (res != null && res.isSuccess) ? res.types : null;
	}

	/**
	 * 获取小类
	 * @param bigClassId
	 * @return
	 */
	public static TypeInfoCollection getSmallClass(int bigClassId) {
		GetTypeInfoPara para = new GetTypeInfoPara();
		// Like getBigClass, but uses type 2 and the big-class id as parent.
		para.parentId = bigClassId;
		para.type = 2;
		GetTypeInfoRes res = getTypeInfo(para);
		return (res != null && res.isSuccess) ? res.types : null;
	}

	/**
	 * 获取部件小类
	 * @param samllClassId
	 * @return
	 */
	public static TypeInfoCollection getSmallBZClass(int samllClassId){
		GetTypeInfoPara para = new GetTypeInfoPara();
		// Uses type 6 with a small-class id as parentId; the null rule matches getClassType.
		para.parentId = samllClassId;
		para.type = 6;
		GetTypeInfoRes res = getTypeInfo(para);
		return (res != null && res.isSuccess) ? res.types : null;
	}

	/**
	 * 获取类别(大类.性质.专业类别...)
	 * @param para
	 * @return
	 */
	public static GetTypeInfoRes getTypeInfo(GetTypeInfoPara para){
		// Common request behind the four class helpers. Each helper builds a fresh
		// GetTypeInfoPara, and this method fills in the session before sending command 5 with
		// first argument 1.
		para.userId = userId;
		para.passportId = passportId;
		GetTypeInfoRes result = null;
		byte[] sendData = getParaBytes(5, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetTypeInfoRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 我要留言 （留言投诉）
	 * @param para
	 * @return
	 */
	public static LeaveWordRes reportMyWord(LeaveWordPara para){
		// Command 8 with first argument 1, cast to LeaveWordRes.
		para.userId = userId;
		para.passportId = passportId;
		LeaveWordRes result = null;
		byte[] sendData = getParaBytes(8, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (LeaveWordRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 签到记录（获取签到的记录）
	 * @param para
	 * @return
	 */
	public static GetCheckInOutRes getCheckInOutInfo(GetCheckInOutPara para){
		// Command 18 with first argument 1. applyTime sends 18 with first argument 5.
		para.userId = userId;
		para.passportId = passportId;
		GetCheckInOutRes result = null;
		byte[] sendData = getParaBytes(18, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetCheckInOutRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 修改密码
	 * @param para
	 * @return
	 */
	public static UpdatePassWordRes UpdatePassWord(UpdatePassWordPara para){
		// Command 19 with first argument 1. The GetTypeNamePara overload of GetNextActReceiveInfo
		// sends 19 with first argument 5.
		para.userId = userId;
		para.passportId = passportId;
		UpdatePassWordRes result = null;
		byte[] sendData = getParaBytes(19, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (UpdatePassWordRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 签到记录-报到上传接口
	 *
	 * @param para
	 * @return
	 */
	public static ReportCheckUpRes reportCheckUp(ReportCheckUpPara para){
		// Command 20 with first argument 1. GetValue sends 20 with first argument 5.
		para.userId = userId;
		para.passportId = passportId;
		ReportCheckUpRes result = null;
		byte[] sendData = getParaBytes(20, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReportCheckUpRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * Stamps the session and sends command 33 with first argument 1. It returns a FetchSpotChkRes,
	 * or null when the state is not 2.
	 */
	public static FetchSpotChkRes FetchSpotChk(FetchSpotChkPara para){
		para.userId = userId;
		para.passportId = passportId;
		FetchSpotChkRes result = null;
		byte[] sendData = getParaBytes(33, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (FetchSpotChkRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * Sends command 105 without stamping userId or passportId, so para goes out exactly as the
	 * caller filled it.
	 */
	public static GetUserInfoRes GetUserInfo(GetUserInfoPara para){
		GetUserInfoRes result = null;
		byte[] sendData = getParaBytes(105, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetUserInfoRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 上报探头巡检部件
	 * @return
	 */
	public static ReportPartRenewRes ReportPartRenew(final ReportPartPara param){
		// The session is written into the outer parameter and into its nested para and wfPara.
		// Both nested objects must be non-null, or a NullPointerException is thrown before
		// anything is sent.
		param.userId = userId;
		param.passportId = passportId;
		param.para.userId = userId;
		param.para.passportId = passportId;
		param.wfPara.userId = userId;
		param.wfPara.passportId = passportId;

		ReportPartRenewRes result = null;
		// The outer object is serialized as command 29, so the nested objects travel inside it
		// carrying the ids just set.
		byte[] sendData = getParaBytes(29, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReportPartRenewRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取服务器时间
	 * @return
	 */
	public static GetDateTimeRes getDateTime(BaseInPara param){
		// Accepts any BaseInPara and sends command 24 with first argument 1. The reply is cast to
		// GetDateTimeRes.
		param.userId = userId;
		param.passportId = passportId;
		GetDateTimeRes result = null;
		byte[] sendData = getParaBytes(24, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetDateTimeRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}



	/**
	 * 上报探头巡检获取地址描述
	 * @return
	 */
	public static GetAddressDescRes GetAddressDesc(GetAddressDescPara param){
		// Command 25 with first argument 1, cast to GetAddressDescRes; null when the state is not
		// 2.
		param.userId = userId;
		param.passportId = passportId;
		GetAddressDescRes result = null;
		byte[] sendData = getParaBytes(25, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetAddressDescRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * Overloaded by parameter type with the method below. A GetTypeNamePara selects command 19
	 * with first argument 5 and a GetTypeNameRes reply, while a GetNextActReceiveInfoPara selects
	 * command 101 with first argument 1. The static type at the call site decides which one runs.
	 */
	public static GetTypeNameRes GetNextActReceiveInfo(GetTypeNamePara param){
		param.userId = userId;
		param.passportId = passportId;
		GetTypeNameRes result = null;
		byte[] sendData = getParaBytes(19, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetTypeNameRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 获取当前登录人名下的任务个数
	 * @return
	 */
	public static GetNextActReceiveInfoRes GetNextActReceiveInfo(GetNextActReceiveInfoPara param){
		// The GetNextActReceiveInfoPara overload: command 101 with first argument 1, cast to
		// GetNextActReceiveInfoRes.
		param.userId = userId;
		param.passportId = passportId;
		GetNextActReceiveInfoRes result = null;
		byte[] sendData = getParaBytes(101, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetNextActReceiveInfoRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 任务报结
	 * @return
	 */
	public static ReportEventRes ReportZxpcTask(ReportZxpcTaskPara param){
		// Command 27 with first argument 1. The reply is cast to ReportEventRes, the same type
		// reportEvent returns.
		param.userId = userId;
		param.passportId = passportId;
		ReportEventRes result = null;
		byte[] sendData = getParaBytes(27, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReportEventRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取任务列表
	 * @return
	 */
	public static GetZxpcTaskRes GetZxpcTasks(GetZxpcTaskPara param){
		// Command 26 with first argument 1, the number just below ReportZxpcTask's 27.
		param.userId = userId;
		param.passportId = passportId;
		GetZxpcTaskRes result = null;
		byte[] sendData = getParaBytes(26, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetZxpcTaskRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 根据网格获取网格事件
	 *
	 */
	public static GetObInGridRes GetObInGrid(final GetObInGridPara param){
		// Does no session stamping: the parameter goes out as command 28 exactly as the caller
		// built it.
		GetObInGridRes result = null;
		byte[] sendData = getParaBytes(28, param);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetObInGridRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}



	/**
	 *  获取历史周边事件件(待研判信息)
	 *
	 */
	public static GetEvtRes GetHistoryEvt(final GetEvtPara para){
		// GetHistoryEvt and GetMapCasese both send a GetEvtPara and cast the reply to GetEvtRes.
		// Only the command differs: 104 here and 102 there.
		para.userId = userId;
		para.passportId = passportId;
		GetEvtRes result = null;
		byte[] sendData = getParaBytes(104, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetEvtRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 周边事件详情
	 * @param para
	 * @return
	 */
	public static GetEvtDetailRes GetEvtDetail(final GetMyTaskDetailPara para){
		// Reuses GetMyTaskDetailPara but sends command 106 and casts to GetEvtDetailRes. Unlike
		// getMyTaskDetail, it does not stamp the session onto para.
		GetEvtDetailRes result = null;
		byte[] sendData = getParaBytes(106, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetEvtDetailRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}



	public static CheckInOutRes JdyCheckIn(final JdyCheckInPara para) {
		// Command 103 with first argument 1, answered with the same CheckInOutRes type as
		// checkInOut.
		para.userId = userId;
		para.passportId = passportId;
		CheckInOutRes result = null;
		byte[] sendData = getParaBytes(103, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (CheckInOutRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 *  获取周边事件列表(地图定位)
	 * @return
	 */
	public static GetEvtRes GetMapCasese(final GetEvtPara para){
		// Uses the same types as GetHistoryEvt, under command 102.
		para.userId = userId;
		para.passportId = passportId;
		GetEvtRes result = null;
		byte[] sendData = getParaBytes(102, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetEvtRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	/**
	 * 网格上报探头信息
	 * @param para
	 * @return
	 */
	public static ReportNotebookRes ReportNotebook(final ReportNotebookPara para) {
		// Command 30. GetNotebook and GetMapTree follow with 31 and 32, all with first argument 1.
		para.userId = userId;
		para.passportId = passportId;
		ReportNotebookRes result = null;
		byte[] sendData = getParaBytes(30, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (ReportNotebookRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取单个网格的网格上报信息
	 * @param para
	 * @return
	 */
	public static GetNotebookRes GetNotebook(final GetNotebookPara para) {
		// Command 31 with first argument 1, cast to GetNotebookRes.
		para.userId = userId;
		para.passportId = passportId;
		GetNotebookRes result = null;
		byte[] sendData = getParaBytes(31, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetNotebookRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取网格树（根据网格外延点信息），并获取网格内网格上报记录数，未报结事件数
	 * @param para
	 * @return
	 */
	public static GetMapTreeRes GetMapTree(final GetMapTreePara para){
		// Command 32 with first argument 1, cast to GetMapTreeRes.
		para.userId = userId;
		para.passportId = passportId;
		GetMapTreeRes result = null;
		byte[] sendData = getParaBytes(32, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetMapTreeRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 部件查询(部件类别查询)
	 * @param para
	 * @return
	 */
	public static GetBZTypeInfoRes GetBZTypeInfo(final GetBZTypeInfoPara para){
		// Command 34 with first argument 1. UpdateBZTypeInfo uses 36 with its own parameter and
		// reply types.
		para.userId = userId;
		para.passportId = passportId;
		GetBZTypeInfoRes result = null;
		byte[] sendData = getParaBytes(34, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetBZTypeInfoRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 *  部件修正(部件类别修正)
	 * @param para
	 * @return
	 */
	public static UpdateBZTypeInfoRes UpdateBZTypeInfo(final UpdateBZTypeInfoPara para) {
		// Command 36 with first argument 1, cast to UpdateBZTypeInfoRes.
		para.userId = userId;
		para.passportId = passportId;
		UpdateBZTypeInfoRes result = null;
		byte[] sendData = getParaBytes(36, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (UpdateBZTypeInfoRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 机构选择 获取下级机构
	 * @param para
	 * @return
	 */
	public static GetDeptListRes GetDept(final GetDeptListPara para){
		// Command 107 with first argument 1, cast to GetDeptListRes.
		para.userId = userId;
		para.passportId = passportId;
		GetDeptListRes result = null;
		byte[] sendData = getParaBytes(107, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetDeptListRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 *  标签查询 查询标签或标签下事件
	 * @param para
	 * @return
	 */
	public static GetLabelRes GetLabel(final GetLabelPara para){
		// GetLabel and DoLabel take and return the same types and differ only in command: 108 here
		// and 109 in DoLabel.
		para.userId = userId;
		para.passportId = passportId;
		GetLabelRes result = null;
		byte[] sendData = getParaBytes(108, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetLabelRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 *  标签修正
	 * @param para
	 * @return
	 */
	public static GetLabelRes DoLabel(final GetLabelPara para){
		// Command 109. The reply comes back through the same GetLabelRes type as GetLabel.
		para.userId = userId;
		para.passportId = passportId;
		GetLabelRes result = null;
		byte[] sendData = getParaBytes(109, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetLabelRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}

	/**
	 * 获取列表的值
	 * @param para
	 * @return
	 */
	public static GetValueRes GetValue(CaseSearchPara para){
		// Sends a CaseSearchPara as command 20 with first argument 5, like getZRDWCase, but casts
		// the reply to GetValueRes instead of CaseSearchRes.
		para.userId = userId;
		para.passportId = passportId;
		GetValueRes result = null;
		byte[] sendData = getParaBytes(20, para);
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(5, sendData);
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			result = (GetValueRes)StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return result;
	}


	// 工具方法 合并请求类型与参数
	public static byte[] getParaBytes(final int commandType, final IBinarySerializable para) {
		// Every request passes through this envelope. The command number and the parameter go into
		// a new ServicePara, and the whole envelope, not the bare parameter, is serialized, so
		// changes made to para after this returns are not in the bytes.
		final ServicePara result = new ServicePara();
		result.commandType = commandType;
		result.paraValue = para;
		return StaticHelper.getSerializable(result);
	}
}
