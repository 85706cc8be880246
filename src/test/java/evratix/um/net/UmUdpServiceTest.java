package evratix.um.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramSocket;

import org.junit.Test;

import evratix.framework.udp.UdpServiceSendMonitoring;
import evratix.framework.commonModel.StaticHelper;
import ro.CaseSearchPara;
import ro.CaseSearchRes;
import ro.LoginPara;
import umserver.UmServer;

public class UmUdpServiceTest {

	@Test
	public void replyOfManyDatagramsArrivesWhole() throws Exception {
		UmServer server = UmServer.start(0, new File("stubs/data"), new File("target/umserver"));
		UmUdpService.initFinal("127.0.0.1", server.port());
		LoginPara login = new LoginPara();
		login.loginName = "zhangsan";
		login.loginPassword = "123";
		assertTrue(ServiceHandle.login(login).isSuccess);
		CaseSearchPara para = new CaseSearchPara();
		para.type = 11;
		para.PageIndex = 1;
		para.PageSize = 20;
		CaseSearchRes res = ServiceHandle.getMyUnReceivedTask(para);
		assertTrue(StaticHelper.getSerializable(res).length > UmUdpService.FRAGMENT_SIZE);
		assertEquals(4, res.dataValue.size());
		server.stop();
	}

	@Test
	public void sendWithoutAnswerFailsInTime() throws Exception {
		DatagramSocket silent = new DatagramSocket();
		UmUdpService.initFinal("127.0.0.1", silent.getLocalPort());
		long start = System.currentTimeMillis();
		UdpServiceSendMonitoring monitoring = UmUdpService.value.sendToServer(1, new byte[] { 1 });
		monitoring.waitComplete();
		assertEquals(UmUdpService.STATE_FAILED, monitoring.state);
		assertTrue(System.currentTimeMillis() - start < 10000);
		UdpServiceSendMonitoring nothing = UmUdpService.value.sendToServer(1, null);
		assertEquals(UmUdpService.STATE_FAILED, nothing.state);
		silent.close();
	}
}
