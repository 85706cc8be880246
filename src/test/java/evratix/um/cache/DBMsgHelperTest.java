package evratix.um.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ro.Message;
import ro.MessageCollection;

@RunWith(RobolectricTestRunner.class)
public class DBMsgHelperTest {

	private static Message message(int type, String title) {
		Message m = new Message();
		m.type = type;
		m.title = title;
		return m;
	}

	@Test
	public void checkUpsStayOutOfTheMessagesAndTheUnreadCount() {
		DBMsgHelper.clear();
		DBMsgHelper.insert(message(1, "通知"));
		DBMsgHelper.insert(message(13, "查岗"));
		DBMsgHelper.insert(message(2, "新案件"));

		MessageCollection list = DBMsgHelper.getValue();
		assertEquals(2, list.size());
		assertEquals("新案件", list.get(0).title);
		assertEquals("查岗", DBMsgHelper.getCheckUpValue().get(0).title);
		assertEquals(2, DBMsgHelper.getCountNew());

		DBMsgHelper.setStatue(list);
		assertEquals(0, DBMsgHelper.getCountNew());
		assertEquals(false, DBMsgHelper.getValue().get(1).isNew);
	}
}
