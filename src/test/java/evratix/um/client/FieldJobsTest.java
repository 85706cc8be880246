package evratix.um.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import attach.view.SpinnerEx;
import evratix.um.AppTestBase;
import evratix.um.cache.DBMsgHelper;
import evratix.um.client.mian.ClientMain;
import evratix.um.client.mycheckup.CheckUpReport;
import evratix.um.client.myhistory.History;
import evratix.um.client.mymessage.LeaveWord;
import evratix.um.client.mymessage.MessagList;
import evratix.um.client.mypartnew.PartReportNew;
import evratix.um.client.mytask.Task;
import evratix.um.client.mytask.TaskList;
import evratix.um.client.notebook.NotebookActivity;
import evratix.um.client.phone.PhoneUserInfo;
import evratix.um.client.phone.tree.PhoneExpandUI3;
import evratix.um.client.phone.tree.TreeElement;
import evratix.um.client.spotchk.SpotChkList;
import evratix.um.client.zxpc.ZxpcList;
import evratix.um.client.zxpc.ZxpcReport;
import evratix.um.gprs.GPSService;
import evratix.um.map.MapActivity;
import solnelia.um.client.work.R;
import umserver.FieldCommands;

/**
 * The field jobs from the launcher against the server stand-in: message board, leave a word, pushed
 * messages, spot checks, part updates, special inspections, phone book and tasks.
 */
public class FieldJobsTest extends AppTestBase {

	static String text(Object in, int id) {
		View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	static ListView list(Activity activity, int id, int rows) {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String gridCount(Activity main, String label) {
		GridView grid = (GridView) main.findViewById(R.id.gridViewMain);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = (View) grid.getAdapter().getItem(i);
			if (text(item, R.id.caption).equals(label)) {
				return item.findViewById(R.id.txtCount).getVisibility() == View.VISIBLE ? text(item, R.id.txtCount) : "";
			}
		}
		throw new AssertionError(label);
	}

	/** Waits for the queued upload to go through and presses OK on its result. */
	static void uploaded(String text) {
		long end = System.currentTimeMillis() + 30000;
		while (!String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text)) {
			assertTrue("upload timed out", System.currentTimeMillis() < end);
			idle();
			SystemClock.sleep(100);
		}
		confirm(text);
	}

	/** A long press in the middle of the map the form opens, then back to the form. */
	static void pickOnMap(Activity form) {
		form.findViewById(R.id.btnMap).performClick();
		MapActivity map = next(form, MapActivity.class);
		View view = ((ViewGroup) map.findViewById(R.id.mapBody)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		map.onBackPressed();
		idle();
	}

	@Test
	public void messageBoard() {
		ClientMain main = login("zhangsan", "123");
		NotebookActivity board = open(main, "留言板", NotebookActivity.class);
		ListView groups = (ListView) board.findViewById(R.id.listGroup);
		waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() >= 2);
		int notes = groups.getAdapter().getCount();

		click(board, R.id.uiUnKnown);
		AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
		write.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("留言信息不能为空", ShadowToast.getTextOfLatestToast());
		click(board, R.id.uiUnKnown);
		((EditText) write.findViewById(R.id.txtWord)).setText("周五下午人民路集中整治");
		write.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		confirm("留言成功");
		assertEquals(notes + 1, groups.getAdapter().getCount());
		assertTrue(text(row(groups, 0), R.id.txtDesc).startsWith("周五下午人民路集中整治"));

		shadowOf(groups).performItemClick(0);
		ListView replies = list(board, R.id.listChild, 0);
		row(groups, 0).findViewById(R.id.btnRevert).performClick();
		((EditText) write.findViewById(R.id.txtWord)).setText("一中队参加");
		write.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		confirm("留言成功");
		assertEquals(1, replies.getAdapter().getCount());
		assertEquals("张三", server.tables.find("notebooks", "content", "一中队参加").get("userName"));
	}

	@Test
	public void leaveAWord() {
		ClientMain main = login("wangwu", "123");
		LeaveWord word = open(main, "系统留言", LeaveWord.class);
		click(word, R.id.btn_word);
		confirm("请输入留言信息。");
		((EditText) word.findViewById(R.id.txt_word)).setText("解放路路灯不亮");
		click(word, R.id.btn_word);
		confirm("留言成功");
		assertTrue(word.isFinishing());
		assertEquals("3", server.tables.find("words", "word", "解放路路灯不亮").get("userId"));
	}

	@Test
	public void pushedMessages() {
		DBMsgHelper.clear();
		ClientMain main = login("zhangsan", "123");
		Robolectric.buildService(GPSService.class, shadowOf(main).getNextStartedService()).create();
		assertTrue(FieldCommands.pushMessage(server, 1, 5, "通知", "明早八点集合"));
		FieldCommands.pushMessage(server, 1, 1, "报警", "人民路积水");
		waitFor(() -> gridCount(main, "消息").equals("2"));

		MessagList messages = open(main, "消息", MessagList.class);
		ListView list = list(messages, R.id.lv_message_list, 2);
		((SpinnerEx) messages.findViewById(R.id.message_list_sp_type)).setSelectedItem("报警短信");
		assertEquals("人民路积水", text(row(list, 0), R.id.txtDesc));
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(1, DBMsgHelper.getCountNew());
		((SpinnerEx) messages.findViewById(R.id.message_list_sp_type)).setSelectedItem("全部");
		click(messages, R.id.btnAll);
		click(messages, R.id.btnDel);
		dialog("确定删除所选消息？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		messages.onBackPressed();
		idle();
		assertEquals("", gridCount(main, "消息"));
	}

	@Test
	public void spotChecks() throws Exception {
		ClientMain main = login("zhangsan", "123");
		Robolectric.buildService(GPSService.class, shadowOf(main).getNextStartedService()).create();
		long id = FieldCommands.assignSpotCheck(server, 1, "请到建设路口报到", "2026-12-31 18:00");
		waitFor(() -> gridCount(main, "查岗任务").equals("1"));
		SpotChkList checks = open(main, "查岗任务", SpotChkList.class);
		ListView list = (ListView) checks.findViewById(R.id.spotchklist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("1.请到建设路口报到", text(row(list, 0), R.id.txtTitle));

		shadowOf(list).performItemClick(0);
		CheckUpReport reply = next(checks, CheckUpReport.class);
		click(reply, R.id.btnReport);
		AlertDialog missing = dialog("回复描述不能为空");
		assertTrue(String.valueOf(shadowOf(missing).getMessage()).contains("附件不能为空"));
		missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((EditText) reply.findViewById(R.id.txtDeal)).setText("已到岗");
		takePhoto(reply);
		click(reply, R.id.btnReport);
		confirm("您确定回复此任务？");
		uploaded("回复成功");
		assertTrue(reply.isFinishing());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(!text(row(list, i), R.id.txtTitle).endsWith("请到建设路口报到"));
		}
		Map<String, String> row = server.tables.find("spotchecks", "id", id);
		assertEquals("已到岗", row.get("content"));
		assertEquals("1", row.get("attachs"));

		click(checks, R.id.uiUnKnown);
		View query = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		query.findViewById(R.id.radioYes).performClick();
		query.findViewById(R.id.pop100).performClick();
		query.findViewById(R.id.btnStart).performClick();
		waitFor(() -> text(row(list, 0), R.id.txtTitle).equals("1.请到建设路口报到"));
	}

	@Test
	public void partUpdate() {
		ClientMain main = login("zhangsan", "123");
		PartReportNew report = open(main, "部件更新", PartReportNew.class);
		click(report, R.id.btnReport);
		confirm("坐标不能为空");
		pickOnMap(report);
		((EditText) report.findViewById(R.id.txtDesc)).setText("井盖缺失，需新增");
		click(report, R.id.btnReport);
		confirm("您确定上报此信息？");
		uploaded("上报成功");
		assertTrue(report.isFinishing());
		Map<String, String> part = server.tables.find("parts", "desc", "井盖缺失，需新增");
		assertEquals("0", part.get("method"));
		assertEquals("211", part.get("smallClassId"));
	}

	@Test
	public void specialInspection() {
		ClientMain main = login("zhangsan", "123");
		ZxpcList tasks = open(main, "专项排查", ZxpcList.class);
		ListView list = list(tasks, R.id.tasklist, 2);
		shadowOf(list).performItemClick(1);
		ZxpcReport report = next(tasks, ZxpcReport.class);
		((EditText) report.findViewById(R.id.txtAddr)).setText("");
		click(report, R.id.btnReport);
		confirm("位置不能为空");
		pickOnMap(report);
		waitFor(() -> text(report, R.id.txtAddr).length() > 0);
		String address = text(report, R.id.txtAddr);
		click(report, R.id.btnReport);
		confirm("您确定上报此信息？");
		uploaded("户外广告专项排查-" + address + "上报成功");
		assertEquals("2", server.tables.find("zxpc_reports", "position", address).get("taskId"));
	}

	@Test
	public void phoneBook() {
		ClientMain main = login("zhangsan", "123");
		PhoneExpandUI3 book = open(main, "通讯录", PhoneExpandUI3.class);
		click(book, R.id.uiUnKnown);
		ListView tree = list(book, R.id.expandlist, 2);
		shadowOf(tree).performItemClick(0);
		assertEquals(4, tree.getAdapter().getCount());
		assertEquals("李四", ((TreeElement) tree.getAdapter().getItem(2)).getCaption());

		click(book, R.id.btnSerch);
		((EditText) book.findViewById(R.id.edit_Name)).setText("王");
		assertEquals(2, tree.getAdapter().getCount());
		assertEquals("王五", ((TreeElement) tree.getAdapter().getItem(1)).getCaption());
		shadowOf(tree).performItemClick(1);
		PhoneUserInfo card = next(book, PhoneUserInfo.class);
		assertEquals("城管二中队", text(card, R.id.txtDeptName));
		click(card, R.id.btnCall);
		assertEquals("tel:13800000003", shadowOf(card).getNextStartedActivity().getDataString());
		click(card, R.id.btnSMS);
		assertEquals(Intent.ACTION_SENDTO, shadowOf(card).getNextStartedActivity().getAction());
	}

	@Test
	public void handleAndReturnTasks() throws Exception {
		ClientMain main = login("zhangsan", "123");
		TaskList list = open(main, "核实任务", TaskList.class);
		ListView rows = list(list, R.id.tasklist, 1);
		assertEquals("核实任务[1]", list.getTitle().toString());
		shadowOf(rows).performItemClick(0);
		Task task = next(list, Task.class);
		assertEquals("人民路18号", text(task, R.id.txtAddr));
		click(task, R.id.tabDeal);
		((EditText) task.findViewById(R.id.txtDeal)).setText("经现场核实，案情属实。");
		click(task, R.id.btnDeal);
		confirm("任务核实没有定位");
		pickOnMap(task);
		click(task, R.id.btnDeal);
		confirm("您确定办理此任务？");
		uploaded("HS20261201,回复成功");
		shadowOf(list).receiveResult(task.getIntent(), shadowOf(task).getResultCode(), null);
		assertEquals("核实任务[0]", list.getTitle().toString());
		assertEquals("核实反馈:指挥中心", server.tables.find("tasks", "id", 1).get("activity"));
		click(list, R.id.uiUnKnown);
		ProgressDialog loading = ReflectionHelpers.getField(list, "pDialog");
		waitFor(() -> !loading.isShowing());
		assertEquals(0, rows.getAdapter().getCount());

		list = open(main, "核查任务", TaskList.class);
		rows = list(list, R.id.tasklist, 5);
		assertEquals("核查任务[6]", list.getTitle().toString());
		assertEquals("1.HC20261203", text(row(rows, 0), R.id.txtTitle));
		rows.setSelection(4);
		idle();
		shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list(list, R.id.tasklist, 6);
		assertEquals("6.HC20261124", text(row(rows, 5), R.id.txtTitle));
		click(list, R.id.uiUnKnown);
		list(list, R.id.tasklist, 5);
		shadowOf(rows).performItemClick(0);
		task = next(list, Task.class);
		click(task, R.id.tabDeal);
		click(task, R.id.rbHuitui);
		((EditText) task.findViewById(R.id.txtDeal)).setText("不属本队辖区");
		click(task, R.id.btnDeal);
		confirm("您确定回退此任务？");
		uploaded("回退成功");
		assertEquals("回退", server.tables.find("tasks", "id", 3).get("activity"));
		shadowOf(list).receiveResult(task.getIntent(), shadowOf(task).getResultCode(), null);
		list(list, R.id.tasklist, 5);
		assertEquals("核查任务[5]", list.getTitle().toString());
		assertEquals("1.HC20261202", text(row(rows, 0), R.id.txtTitle));
		assertEquals("5.HC20261124", text(row(rows, 4), R.id.txtTitle));

		History history = open(main, "历史记录", History.class);
		((SpinnerEx) history.findViewById(R.id.sp_type)).setSelectedItem("回复成功");
		ListView replies = list(history, R.id.historylist, 2);
		shadowOf(replies).performItemClick(1);
		task = next(history, Task.class);
		assertEquals("人民路18号", text(task, R.id.txtAddr));
		assertEquals(View.GONE, task.findViewById(R.id.tabDeal).getVisibility());
	}

	@Test
	public void aStepThatCannotBeReturned() throws Exception {
		ClientMain main = login("zhangsan", "123");
		TaskList list = open(main, "核查任务", TaskList.class);
		ListView rows = list(list, R.id.tasklist, 5);
		for (int i = 0; i < 5; i++) {
			if (text(row(rows, i), R.id.txtTitle).endsWith(".HC20261202")) {
				shadowOf(rows).performItemClick(i);
			}
		}
		Task task = next(list, Task.class);
		click(task, R.id.tabDeal);
		assertEquals(View.GONE, task.findViewById(R.id.rbHuitui).getVisibility());
		assertEquals("*此环节不可回退：核查", text(task, R.id.txtUntread));
	}
}
