package evratix.um.client.mycase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import attach.UIAddImage;
import attach.view.SpinnerEx;
import solnelia.um.client.work.R;

import evratix.um.AppTestBase;
import evratix.um.client.infoquery.InfoQueryMain;
import evratix.um.client.infoquery.InfoQuery_Info;
import evratix.um.client.mian.ClientMain;
import evratix.um.client.mycase.casecheck.CaseCheck;
import evratix.um.client.myhistory.History;
import evratix.um.common.PathManager;
import evratix.um.map.MapActivity;
import evratix.um.client.mymanage.Manages;
import evratix.um.client.mymanage.UnRecivedManagesList;
import evratix.um.net.UmUdpService;
import ro.CaseSearchInfo;

/**
 * 问题上报, 暂存, 历史记录, 信息查询 and the repeat-case check, from the launcher.
 */
public class CaseReportTest extends AppTestBase {

	private static final String ADDRESS = "东城区和平街道花园社区人民路12号附近";
	private ClientMain main;

	@Before
	public void start() {
		for (File cached : new File(PathManager.getCasePath()).listFiles()) {
			cached.delete();
		}
		main = login("zhangsan", "123");
	}

	/** Runs the main looper with the clock going, for layout passes and delayed messages. */
	static void settle() {
		for (int i = 0; i < 10; i++) {
			SystemClock.sleep(20);
			idle();
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A long press in the middle of the map, then back: the map hands the point to the form. */
	static void pickOnMap(Activity report) {
		click(report, R.id.btnMap);
		MapActivity map = next(report, MapActivity.class);
		View view = ((ViewGroup) map.findViewById(R.id.mapBody)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		map.onBackPressed();
		waitFor(() -> text(report, R.id.txtAddr).length() > 0);
	}

	/** Adds a photo kept on the device through 图片 (UIAddImage): tick it, and back. */
	static void addPhoto(Activity report) throws Exception {
		FileOutputStream out = new FileOutputStream(PathManager.getPhotosPath() + "p1.jpg");
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		click(report, R.id.popAdd);
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		kinds.performItemClick(null, 0, 0);
		UIAddImage photos = next(report, UIAddImage.class);
		waitFor(() -> photos.adapter != null && photos.adapter.getCount() > 0);
		click(photos, R.id.btnCheck);
		// what Back does on the device (under Robolectric onBackPressed skips the screen's finish)
		photos.finish();
		settle();
	}

	/** Opens 问题上报 and fills in everything the report needs. */
	CaseReport fillReport(String description) throws Exception {
		CaseReport report = open(main, "问题上报", CaseReport.class);
		((Spinner) report.findViewById(R.id.sp_roadlevel)).setSelection(1);
		settle();
		((EditText) report.findViewById(R.id.txtDesc)).setText(description);
		pickOnMap(report);
		addPhoto(report);
		return report;
	}

	/** Reports an event and gives back its row on the server. */
	Map<String, String> report(String description) throws Exception {
		CaseReport report = fillReport(description);
		click(report, R.id.btnReport);
		confirm("您确定上报此信息？");
		waitFor(() -> report.isFinishing());
		return server.tables.find("cases", "description", description);
	}

	/** The list, once its rows are in. */
	static ListView list(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The row whose title holds the text. */
	static int find(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (row(list, i, R.id.txtTitle).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Opens the case of 未接收案件 with the description, scrolled to the list's end for each next page. */
	Manages openUnreceived(String description) {
		UnRecivedManagesList unreceived = open(main, "未接收案件", UnRecivedManagesList.class);
		ListView cases = list(unreceived, R.id.unrericed_tasklist);
		int i = 0;
		for (; !((CaseSearchInfo) cases.getItemAtPosition(i)).evtDesc.equals(description); i++) {
			if (i == cases.getCount() - 1) {
				int loaded = cases.getCount();
				cases.setSelection(i);
				idle();
				shadowOf(cases).getOnScrollListener().onScrollStateChanged(cases, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				waitFor(() -> cases.getCount() > loaded);
			}
		}
		cases.performItemClick(null, i, i);
		return next(unreceived, Manages.class);
	}

	@Test
	public void reportAnEventAndFindItInHistoryAndOnline() throws Exception {
		CaseReport report = fillReport("路边有成堆的垃圾");
		assertEquals(ADDRESS, text(report, R.id.txtAddr));
		Map<String, String> row = report("路边有成堆的垃圾");
		String title = "暴露垃圾(" + row.get("evtCode") + ")";
		assertEquals(title + "上报成功", ShadowToast.getTextOfLatestToast());
		assertEquals("110101001", row.get("gridCode"));
		assertEquals(1, row.get("attachs").split(";").length);

		History history = open(main, "历史记录", History.class);
		ListView list = list(history, R.id.historylist);
		assertEquals(1, list.getCount());
		assertEquals("一般_" + title, row(list, 0, R.id.txtTitle));
		assertEquals("事件/市容环境/暴露垃圾", text(openUnreceived("路边有成堆的垃圾"), R.id.txtType));

		click(history, R.id.uiUnKnown);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btnOnlineSerch).performClick();
		InfoQueryMain query = next(history, InfoQueryMain.class);
		click(query, R.id.btnQuery);
		find(list(query, R.id.infoquery_resultlist), row.get("evtCode"));
	}

	@Test
	public void reportStaysOffUntilEverythingIsSet() throws Exception {
		CaseReport report = open(main, "问题上报", CaseReport.class);
		assertEquals("上报(附件 定位 地址 描述 道路等级)", text(report, R.id.btnReport));
		pickOnMap(report);
		((EditText) report.findViewById(R.id.txtDesc)).setText("井盖缺失");
		assertEquals("上报(附件 道路等级)", text(report, R.id.btnReport));
		((Spinner) report.findViewById(R.id.sp_roadlevel)).setSelection(2);
		settle();
		assertEquals("上报(附件 )", text(report, R.id.btnReport));
		assertFalse(report.findViewById(R.id.btnReport).isEnabled());
		addPhoto(report);
		assertTrue(report.findViewById(R.id.btnReport).isEnabled());
	}

	@Test
	public void editTheStandardsOfTheSmallClass() throws Exception {
		CaseReport report = open(main, "问题上报", CaseReport.class);
		click(report, R.id.btnBZ);
		BZActivity standards = next(report, BZActivity.class);
		waitFor(() -> text(standards, R.id.txt_pwd1).length() > 0);
		assertEquals("公共区域有暴露垃圾、面积超过1平方米的", text(standards, R.id.txt_pwd1));
		((EditText) standards.findViewById(R.id.txt_pwd2)).setText("垃圾清运完毕");
		click(standards, R.id.btn_pwd);
		confirm("修改成功");
		assertTrue(standards.isFinishing());
		assertEquals("垃圾清运完毕", server.tables.find("bz_types", "name", "暴露垃圾").get("jiean"));
	}

	@Test
	public void saveWithoutSendingAndReopen() throws Exception {
		CaseReport report = fillReport("人行道上摆摊");
		click(report, R.id.btnSave);
		assertTrue(report.isFinishing());
		assertNull(server.tables.find("cases", "description", "人行道上摆摊"));

		History history = open(main, "历史记录", History.class);
		((SpinnerEx) history.findViewById(R.id.sp_type)).setSelection(2);
		ListView list = list(history, R.id.historylist);
		assertEquals("一般_未上报", row(list, 0, R.id.txtTitle));
		list.performItemClick(null, 0, 0);
		CaseReport reopened = next(history, CaseReport.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("人行道上摆摊", text(reopened, R.id.txtDesc));
		assertEquals(ADDRESS, text(reopened, R.id.txtAddr));
		assertEquals("上报", text(reopened, R.id.btnReport));
	}

	@Test
	public void checkForRepeatCasesAroundTheReportedPoint() throws Exception {
		String code = report("垃圾桶边堆满垃圾").get("evtCode");
		CaseReport report = open(main, "问题上报", CaseReport.class);
		pickOnMap(report);
		shadowOf(report).clickMenuItem(R.id.main_find);
		CaseCheck check = next(report, CaseCheck.class);
		click(check, R.id.btnSerch);
		ListView list = list(check, R.id.infoquery_resultlist);
		int i = find(list, code);
		list.performItemClick(null, i, i);
		waitFor(() -> text(check, R.id.txtCaseCode).length() > 0);
		assertEquals(code + " 暴露垃圾", text(check, R.id.txtCaseCode));
		assertEquals("东城区/和平街道/花园社区", text(check, R.id.txtMapName));
	}

	@Test
	public void queryByCaseNumberAndOpenTheDetail() throws Exception {
		Map<String, String> row = report("路口垃圾无人清理");
		InfoQueryMain query = open(main, "信息查询", InfoQueryMain.class);
		((EditText) query.findViewById(R.id.caseNum_edit)).setText(row.get("id"));
		click(query, R.id.btnQuery);
		ListView list = list(query, R.id.infoquery_resultlist);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		InfoQuery_Info info = next(query, InfoQuery_Info.class);
		assertEquals("事件/市容环境/暴露垃圾", text(info, R.id.txtType));
		assertEquals("路口垃圾无人清理", text(info, R.id.txtDesc));
		assertEquals("张三", text(info, R.id.txtReporter));
	}

	@Test
	public void aReportWithoutNetworkIsKeptAsFailed() throws Exception {
		CaseReport report = fillReport("断网时上报");
		UmUdpService.initFinal("127.0.0.1", 9);
		click(report, R.id.btnReport);
		confirm("您确定上报此信息？");
		dialog("附件上传失败");
		assertTrue(report.findViewById(R.id.btnReport).isEnabled());
		History history = open(main, "历史记录", History.class);
		((SpinnerEx) history.findViewById(R.id.sp_type)).setSelection(1);
		assertEquals(1, list(history, R.id.historylist).getCount());
	}
}
