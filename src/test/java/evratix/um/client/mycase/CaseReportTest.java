package evratix.um.client.mycase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import solnelia.um.client.work.R;
import umserver.UmServer;

import evratix.um.client.mian.ClientLogin;
import evratix.um.common.PathManager;
import evratix.um.net.UmUdpService;

@RunWith(RobolectricTestRunner.class)
public class CaseReportTest {
	UmServer server;
	Activity main;

	@Before
	public void login() throws Exception {
		server = UmServer.start(0, new File("stubs/data"), Files.createTempDirectory("um").toFile());
		UmUdpService.initFinal("127.0.0.1", server.port());
		for (File cached : new File(PathManager.getCasePath()).listFiles()) {
			cached.delete();
		}
		ClientLogin login = Robolectric.buildActivity(ClientLogin.class).setup().get();
		((EditText) login.findViewById(R.id.name)).setText("zhangsan");
		((EditText) login.findViewById(R.id.pwd)).setText("123");
		login.findViewById(R.id.btn_login).performClick();
		main = next(login);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Lets background tasks and the main looper run until nothing is left. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(10);
			SystemClock.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Builds the activity the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = null;
		for (int i = 0; i < 300 && intent == null; i++) {
			settle();
			intent = shadowOf(from).getNextStartedActivity();
		}
		T next = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
		settle();
		return next;
	}

	<T extends Activity> T grid(String caption) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.gridViewMain);
		for (int i = 0; i < grid.getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (((TextView) item.findViewById(R.id.caption)).getText().toString().equals(caption)) {
				grid.performItemClick(item, i, i);
			}
		}
		return next(main);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A long press in the middle of the map, then back: the map hands the point to the form. */
	static void pickOnMap(Activity report) throws Exception {
		report.findViewById(R.id.btnMap).performClick();
		Activity map = next(report);
		View view = ((ViewGroup) map.findViewById(R.id.mapBody)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		map.onBackPressed();
		settle();
	}

	/** Adds a photo kept on the device through 图片 (UIAddImage): tick it and go back. */
	static void addPhoto(Activity report) throws Exception {
		FileOutputStream out = new FileOutputStream(PathManager.getPhotosPath() + "p1.jpg");
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		report.findViewById(R.id.popAdd).performClick();
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		Activity photos = next(report);
		photos.findViewById(R.id.btnCheck).performClick();
		photos.finish();
		settle();
	}

	/** Opens 问题上报 and fills in everything the report needs. */
	CaseReport fillReport() throws Exception {
		CaseReport report = grid("问题上报");
		((Spinner) report.findViewById(R.id.sp_roadlevel)).setSelection(1);
		((EditText) report.findViewById(R.id.txtDesc)).setText("路边有成堆的垃圾");
		pickOnMap(report);
		addPhoto(report);
		return report;
	}

	/** Reports a filled-in event and gives back its row on the server. */
	Map<String, String> report() throws Exception {
		CaseReport report = fillReport();
		report.findViewById(R.id.btnReport).performClick();
		confirm();
		return server.tables.find("cases", "description", "路边有成堆的垃圾");
	}

	static void confirm() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	static ListView list(Activity activity, int id) throws Exception {
		settle();
		ListView list = (ListView) activity.findViewById(id);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void reportAnEventAndFindItInHistoryAndOnline() throws Exception {
		CaseReport report = fillReport();
		assertEquals("东城区和平街道花园社区人民路12号附近", text(report, R.id.txtAddr));
		report.findViewById(R.id.btnReport).performClick();
		confirm();
		Map<String, String> row = server.tables.find("cases", "description", "路边有成堆的垃圾");
		String title = "暴露垃圾(" + row.get("evtCode") + ")";
		assertEquals(title + "上报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
		assertEquals("110101001", row.get("gridCode"));
		assertEquals(1, row.get("attachs").split(";").length);

		Activity history = grid("历史记录");
		ListView list = list(history, R.id.historylist);
		assertEquals(1, list.getCount());
		assertEquals("一般_" + title, row(list, 0, R.id.txtTitle));

		history.findViewById(R.id.uiUnKnown).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btnOnlineSerch).performClick();
		Activity query = next(history);
		query.findViewById(R.id.btnQuery).performClick();
		list = list(query, R.id.infoquery_resultlist);
		assertEquals(1, list.getCount());
		assertTrue(row(list, 0, R.id.txtTitle).contains(row.get("evtCode")));
	}

	@Test
	public void reportStaysOffUntilEverythingIsSet() throws Exception {
		CaseReport report = grid("问题上报");
		assertFalse(report.findViewById(R.id.btnReport).isEnabled());
		assertEquals("上报(附件 定位 地址 描述 道路等级)", text(report, R.id.btnReport));
		pickOnMap(report);
		assertEquals("上报(附件 描述 道路等级)", text(report, R.id.btnReport));
		((EditText) report.findViewById(R.id.txtDesc)).setText("井盖缺失");
		((Spinner) report.findViewById(R.id.sp_roadlevel)).setSelection(2);
		assertEquals("上报(附件 )", text(report, R.id.btnReport));
		assertFalse(report.findViewById(R.id.btnReport).isEnabled());
	}

	@Test
	public void saveWithoutSendingAndReopen() throws Exception {
		CaseReport report = fillReport();
		report.findViewById(R.id.btnSave).performClick();
		assertTrue(report.isFinishing());
		assertNull(server.tables.find("cases", "description", "路边有成堆的垃圾"));

		Activity history = grid("历史记录");
		((attach.view.SpinnerEx) history.findViewById(R.id.sp_type)).setSelection(2);
		ListView list = list(history, R.id.historylist);
		assertEquals("一般_未上报", row(list, 0, R.id.txtTitle));
		list.performItemClick(list.getChildAt(0), 0, 0);
		CaseReport reopened = next(history);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("路边有成堆的垃圾", text(reopened, R.id.txtDesc));
		assertEquals("东城区和平街道花园社区人民路12号附近", text(reopened, R.id.txtAddr));
		assertEquals("上报", text(reopened, R.id.btnReport));
	}

	@Test
	public void checkForRepeatCasesAroundTheReportedPoint() throws Exception {
		Map<String, String> first = report();
		CaseReport report = grid("问题上报");
		pickOnMap(report);
		shadowOf(report).clickMenuItem(R.id.main_find);
		Activity check = next(report);
		check.findViewById(R.id.btnSerch).performClick();
		ListView list = list(check, R.id.infoquery_resultlist);
		int i = 0;
		while (!row(list, i, R.id.txtTitle).contains(first.get("evtCode"))) {
			i++;
		}
		list.performItemClick(list.getChildAt(i), i, i);
		settle();
		assertEquals(first.get("evtCode") + " 暴露垃圾", text(check, R.id.txtCaseCode));
		assertEquals("东城区/和平街道/花园社区", text(check, R.id.txtMapName));
	}

	@Test
	public void queryByCaseNumberAndOpenTheDetail() throws Exception {
		Map<String, String> row = report();
		Activity query = grid("信息查询");
		((EditText) query.findViewById(R.id.caseNum_edit)).setText(row.get("id"));
		query.findViewById(R.id.btnQuery).performClick();
		ListView list = list(query, R.id.infoquery_resultlist);
		assertEquals(1, list.getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity info = next(query);
		assertEquals("事件/市容环境/暴露垃圾", text(info, R.id.txtType));
		assertEquals("路边有成堆的垃圾", text(info, R.id.txtDesc));
		assertEquals("张三", text(info, R.id.txtReporter));
	}

	@Test
	public void aFailedReportIsKeptAsFailed() throws Exception {
		CaseReport report = fillReport();
		server.stop();
		report.findViewById(R.id.btnReport).performClick();
		confirm();
		for (int i = 0; i < 100 && report.findViewById(R.id.btnReport).isEnabled() == false; i++) {
			settle();
		}
		assertEquals("附件上传失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		assertFalse(report.isFinishing());
		Activity history = grid("历史记录");
		((attach.view.SpinnerEx) history.findViewById(R.id.sp_type)).setSelection(1);
		assertEquals(1, list(history, R.id.historylist).getCount());
	}
}
