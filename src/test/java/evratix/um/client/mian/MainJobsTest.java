package evratix.um.client.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import evratix.um.AppTestBase;
import evratix.um.common.PathManager;
import evratix.um.common.setting.Settings;
import evratix.um.common.setting.Environments;
import solnelia.um.client.work.R;

public class MainJobsTest extends AppTestBase {

	@Test
	public void logIn() {
		ClientLogin login = startApp();
		login.findViewById(R.id.btn_login).performClick();
		dialog("帐号不能为空。");
		((EditText) login.findViewById(R.id.name)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd)).setText("999");
		login.findViewById(R.id.btn_login).performClick();
		dialog("用户名或密码错误");
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);

		ClientMain main = login("zhangsan", "123");
		assertEquals("张三", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
	}

	@Test
	public void setTheServer() {
		ClientLogin login = startApp();
		shadowOf(login).clickMenuItem(0);
		ClientSet set = next(login, ClientSet.class);
		int port = Settings.getInstance().udpPort;
		((EditText) set.findViewById(R.id.txtIP)).setText("10.20.30.40");
		((EditText) set.findViewById(R.id.txtPort)).setText("400900");
		click(set, R.id.uiUnKnown);
		confirm("请输入正确的数字");
		assertEquals("127.0.0.1", Settings.getInstance().udpIp);
		assertEquals(port, Settings.getInstance().udpPort);
		((EditText) set.findViewById(R.id.txtIP)).setText("127.0.0.1");
		((EditText) set.findViewById(R.id.txtPort)).setText("1");
		click(set, R.id.uiUnKnown);
		assertEquals(1, Settings.getInstance().udpPort);
		assertTrue(set.isFinishing());
		login = startApp();
		((EditText) login.findViewById(R.id.name)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd)).setText("123");
		login.findViewById(R.id.btn_login).performClick();
		dialog("网络故障！");

		set = Robolectric.buildActivity(ClientSet.class).setup().get();
		((EditText) set.findViewById(R.id.txtPort)).setText(String.valueOf(server.port()));
		click(set, R.id.uiUnKnown);
		login("zhangsan", "123");
	}

	@Test
	public void clearTheCache() throws Exception {
		File photo = new File(PathManager.getPhotosPath(), "clean.jpg");
		photo.createNewFile();
		assertTrue(photo.exists());
		ClientLogin login = startApp();
		click(login, R.id.btnClearCache);
		confirm("确认要删除所有");
		waitFor(() -> !photo.exists());
	}

	@Test
	public void checkInAndOut() {
		ClientMain main = login("wangwu", "123");
		TextView label = (TextView) main.findViewById(R.id.txtCheck);
		TextView button = (TextView) main.findViewById(R.id.btnCheck);
		assertEquals("上下班未打卡", label.getText().toString());
		button.performClick();
		confirm("您确定上班打卡？");
		waitFor(() -> label.getText().toString().equals("上班已打卡，您目前正在上班中"));
		assertEquals("下班", button.getText().toString());
		assertEquals("上班打卡成功", ShadowToast.getTextOfLatestToast());

		button.performClick();
		confirm("您确定下班打卡？");
		waitFor(() -> label.getText().toString().startsWith("下班已打卡，您还有1次排班"));
		assertEquals("上班", button.getText().toString());

		button.performClick();
		confirm("您确定上班打卡？");
		waitFor(() -> label.getText().toString().equals("上班已打卡，您目前正在上班中"));
		// started again, the app takes the state from the day's last check on the server
		ClientMain restarted = login("wangwu", "123");
		TextView state = (TextView) restarted.findViewById(R.id.txtCheck);
		assertEquals("上班已打卡，您目前正在上班中", state.getText().toString());
		restarted.findViewById(R.id.btnCheck).performClick();
		confirm("您确定下班打卡？");
		waitFor(() -> state.getText().toString().equals("下班已打卡，您今天已无排班"));
	}

	@Test
	public void caseCountsOnTheGrid() {
		ClientMain main = login("zhangsan", "123");
		GridView grid = (GridView) main.findViewById(R.id.gridViewMain);
		TextView unreceived = (TextView) ((View) grid.getAdapter().getItem(0)).findViewById(R.id.txtCount);
		TextView received = (TextView) ((View) grid.getAdapter().getItem(1)).findViewById(R.id.txtCount);
		waitFor(() -> unreceived.getVisibility() == View.VISIBLE && received.getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(server.tables.select("cases", "status", "11").stream()
				.filter(c -> c.get("userId").equals("1")).count()), unreceived.getText().toString());
	}

	@Test
	public void changeThePassword() {
		ClientMain main = login("lisi", "123");
		ClientPwd pwd = open(main, "修改密码", ClientPwd.class);
		((EditText) pwd.findViewById(R.id.txt_pwd1)).setText("456");
		((EditText) pwd.findViewById(R.id.txt_pwd2)).setText("457");
		click(pwd, R.id.btn_pwd);
		dialog("新密码和确认密码不一致");
		((EditText) pwd.findViewById(R.id.txt_pwd2)).setText("456");
		click(pwd, R.id.btn_pwd);
		confirm("密码修改成功");
		assertTrue(pwd.isFinishing());

		login("lisi", "456");
		assertEquals("李四", Environments.CurUser.name);
	}

	@Test
	public void hotlineDials() {
		ClientMain main = login("zhangsan", "123");
		ClientCall call = open(main, "语音呼叫", ClientCall.class);
		ListView list = (ListView) call.findViewById(R.id.lv_call);
		String[] numbers = { "12319", "120", "110" };
		for (int i = 0; i < numbers.length; i++) {
			shadowOf(list).performItemClick(i);
			confirm("确定拨打");
			Intent dial = shadowOf(call).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel://" + numbers[i], dial.getDataString());
		}
	}

	@Test
	public void exitThroughUIExit() {
		ClientMain main = login("zhangsan", "123");
		main.onBackPressed();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		UIExit exit = Robolectric.buildActivity(UIExit.class, request).setup().get();
		click(exit, R.id.btnOk);
		assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
		assertTrue(exit.isFinishing());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(main.isFinishing());
	}
}
