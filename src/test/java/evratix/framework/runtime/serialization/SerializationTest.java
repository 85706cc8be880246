package evratix.framework.runtime.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import evratix.framework.commonModel.StaticHelper;
import evratix.framework.system.DateTime;
import ro.ApplyTimeRecordInfo;
import ro.AttachInfo;
import ro.CaseSearchInfo;
import ro.CaseSearchRes;
import ro.FlowInfo;
import ro.LoginPara;
import ro.ServicePara;
import ro.UpdatePassWordPara;

public class SerializationTest {

	@Test
	public void requestRoundTrip() {
		LoginPara login = new LoginPara();
		login.loginName = "张三";
		login.loginPassword = "";
		ServicePara para = new ServicePara();
		para.commandType = 0;
		para.paraValue = login;

		ServicePara back = (ServicePara) StaticHelper.getDeserialize(StaticHelper.getSerializable(para));

		LoginPara got = (LoginPara) back.paraValue;
		assertEquals(0, back.commandType);
		assertEquals("张三", got.loginName);
		assertEquals("", got.loginPassword);
		assertNull(got.pdaModel);
		assertEquals(new UUID(0, 0), got.passportId);

		// A long text whose surrogate pair falls on the writer's chunk boundary.
		login.loginName = "张三".repeat(42) + "😀" + "张".repeat(100);
		login.loginPassword = "123";
		got = (LoginPara) ((ServicePara) StaticHelper.getDeserialize(StaticHelper.getSerializable(para))).paraValue;
		assertEquals(login.loginName, got.loginName);
		assertEquals("123", got.loginPassword);
	}

	@Test
	public void replyWithNestedCollections() {
		CaseSearchRes res = new CaseSearchRes();
		res.isSuccess = false;
		res.errorMessage = "无";
		res.alltal = 2;
		for (int i = 1; i <= 2; i++) {
			CaseSearchInfo info = new CaseSearchInfo();
			info.evtId = i;
			info.workflowIdentifierId = UUID.randomUUID();
			AttachInfo attach = new AttachInfo();
			attach.uri = "http://127.0.0.1/a" + i + ".jpg";
			info.attachs.add(attach);
			FlowInfo flow = new FlowInfo();
			flow.beginDate = new DateTime(2026, 12, 16);
			flow.ad.add(new ApplyTimeRecordInfo());
			info.flows.add(flow);
			res.dataValue.add(info);
		}

		CaseSearchRes back = (CaseSearchRes) StaticHelper.getDeserialize(StaticHelper.getSerializable(res));

		assertEquals(false, back.isSuccess);
		assertEquals("无", back.errorMessage);
		assertNull(back.data);
		assertEquals(2, back.dataValue.size());
		assertEquals(2, back.dataValue.get(1).evtId);
		assertEquals("http://127.0.0.1/a2.jpg", back.dataValue.get(1).attachs.get(0).uri);
		assertEquals(new DateTime(2026, 12, 16), back.dataValue.get(0).flows.get(0).beginDate);
		assertEquals(1, back.dataValue.get(0).flows.get(0).ad.size());
	}

	@Test
	public void truncatedOrUnknownDataGivesNull() {
		byte[] data = StaticHelper.getSerializable(new UpdatePassWordPara());
		byte[] cut = new byte[data.length - 1];
		System.arraycopy(data, 0, cut, 0, cut.length);
		assertNull(StaticHelper.getDeserialize(cut));
		assertNull(StaticHelper.getDeserialize(null));
		assertTrue(StaticHelper.getDeserialize(data) instanceof UpdatePassWordPara);
	}
}
