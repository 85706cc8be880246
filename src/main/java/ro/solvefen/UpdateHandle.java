package ro.solvefen;

import evratix.framework.commonModel.StaticHelper;
import evratix.framework.udp.UdpServiceSendMonitoring;
import evratix.um.net.ServiceHandle;
import evratix.um.net.UmUdpService;

/**
 * 版本检测（命令 37，无需会话）
 */
public class UpdateHandle {

	/**
	 * 服务器版本与下载文件；网络故障时为 null
	 */
	public static GetUpdateRes GetServerVersion(GetUpdatePara para) {
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, ServiceHandle.getParaBytes(37, para));
		monitoring.waitComplete();
		if (monitoring.state == 2) {
			return (GetUpdateRes) StaticHelper.getDeserialize(monitoring.callbackData);
		}
		return null;
	}
}
