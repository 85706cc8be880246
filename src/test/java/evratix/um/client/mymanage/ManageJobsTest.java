package evratix.um.client.mymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import evratix.framework.commonModel.GlobalTimer;
import evratix.um.AppTestBase;
import evratix.um.cache.CaseBanliCacheManager;
import evratix.um.client.mian.ClientMain;
import evratix.um.client.mycase.CaseReport;
import evratix.um.client.mymanage.fordo.ForLookList;
import evratix.um.client.mymanage.fordo.ManageMain;
import evratix.um.client.mytask.WordActivity;
import evratix.um.common.PathManager;
import evratix.um.common.setting.Settings;
import evratix.um.net.UmUdpService;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploaderBanliCase;
import evratix.um.upload.core.UploaderList;
import ro.ReferPara;
import solnelia.um.client.work.R;
import umserver.UmServer;

/**
 * The case jobs from the main grid, each on its own server stand-in (they change its cases).
 */
public class ManageJobsTest extends AppTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Override
	@Before
	public void pointAtServer() throws Exception {
		server = UmServer.start(0, new File("stubs/data"), tmp.newFolder());
		Settings.getInstance().udpPort = server.port();
		UmUdpService.initFinal("127.0.0.1", server.port());
	}

	@After
	public void leave() {
		// the screens of a test stay open: their upload listeners must not hear the next test, and
		// their server calls still in the queue get their answers (the next test starts its own)
		((java.util.List<?>) ReflectionHelpers.getStaticField(UploadListenerManager.class, "items")).clear();
		server = null;
		for (File photo : new File(PathManager.getPhotosPath()).listFiles()) {
			photo.delete();
		}
	}

	/**
	 * The texts under the view, each followed by '|'.
	 */
	static String text(View view) {
		String all = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += text(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}

	/**
	 * Clicks the row of the list that shows the text, gives the screen it opens.
	 */
	static <T extends Activity> T pick(final Activity from, int list, final String name, Class<T> type) {
		final AdapterView<?> rows = (AdapterView<?>) from.findViewById(list);
		waitFor(() -> text(rows).contains(name));
		for (int i = 0; !text(rows.getChildAt(i)).contains(name) || !rows.performItemClick(rows.getChildAt(i), i, i); i++) {
		}
		return next(from, type);
	}

	static Map<String, String> row(String table, Object id) {
		return server.tables.find(table, "id", id);
	}

	private Manages openReceived(ManagesList[] list, String title) {
		list[0] = open(login("zhangsan", "123"), "已接收案件", ManagesList.class);
		return pick(list[0], R.id.tasklist, title, Manages.class);
	}

	@Test
	public void receiveTwoCasesAndTheCountsChange() {
		final ClientMain main = login("zhangsan", "123");
		waitFor(() -> text(main.findViewById(R.id.gridViewMain)).startsWith("4|未接收案件|3|已接收案件"));
		final UnRecivedManagesList list = open(main, "未接收案件", UnRecivedManagesList.class);
		waitFor(() -> list.getTitle().toString().equals("未接受[4]"));
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.unrericed_tasklist);
		rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
		rows.getChildAt(1).findViewById(R.id.checkBox).performClick();
		click(list, R.id.unrericed_btnRec);
		waitFor(() -> list.getTitle().toString().equals("未接受[2]"));
		assertEquals("案件接收成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("12", row("cases", 1).get("status"));
		list.finish();
		waitFor(() -> text(main.findViewById(R.id.gridViewMain)).startsWith("2|未接收案件|5|已接收案件"));
	}

	@Test
	public void receivingWithNoCaseChosenAsksForOne() {
		UnRecivedManagesList list = open(login("zhangsan", "123"), "未接收案件", UnRecivedManagesList.class);
		waitFor(() -> list.getTitle().toString().equals("未接受[4]"));
		click(list, R.id.unrericed_btnRec);
		assertEquals("请先选择案件！", ShadowToast.getTextOfLatestToast());
		assertEquals("11", row("cases", 1).get("status"));
	}

	@Test
	public void searchTheReceivedCasesByCode() {
		final ManagesList list = open(login("zhangsan", "123"), "已接收案件", ManagesList.class);
		waitFor(() -> list.getTitle().toString().equals("已接受[3]"));
		((TextView) list.findViewById(R.id.evtCode)).setText("AJ20261205");
		click(list, R.id.btn_search);
		waitFor(() -> list.getTitle().toString().equals("已接受[1]"));
	}

	@Test
	public void handleACaseWithAPhotoAndItLeavesTheList() throws Exception {
		ManagesList[] list = new ManagesList[1];
		Manages manages = openReceived(list, "违规广告");
		((TextView) manages.findViewById(R.id.txtDeal)).setText("已清理完毕");
		takePhoto(manages);
		click(manages, R.id.btnDeal);
		confirm("您确定办理此任务？");
		assertEquals("已经添加到上传队列，请留意通知。", ShadowToast.getTextOfLatestToast());
		confirm("违规广告,办理成功");
		assertTrue(manages.isFinishing());
		shadowOf(list[0]).receiveResult(shadowOf(list[0]).getNextStartedActivityForResult().intent, shadowOf(manages).getResultCode(), null);
		assertEquals("已接受[2]", list[0].getTitle().toString());
		android.widget.Adapter rows = ((AdapterView<?>) list[0].findViewById(R.id.tasklist)).getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("垃圾满溢", ((ro.CaseSearchInfo) rows.getItem(0)).evtTitle);
		assertEquals("2", row("cases", 4).get("userId"));
		assertEquals("核查", row("activities", row("cases", 4).get("activityId")).get("name"));
		assertEquals("4", server.tables.find("caseAttachs", "usageType", 0).get("caseId"));
		// read on the queue's thread, after it has put the item in the cache
		final UploaderList[] kept = new UploaderList[1];
		GlobalTimer.value.setTimerSchedule(t -> kept[0] = CaseBanliCacheManager.getEvent(0, 0), 0);
		waitFor(() -> kept[0] != null);
		String opinions = "";
		for (IUploader item : kept[0]) {
			opinions += ((UploaderBanliCase) item).mainBody.sendContent;
		}
		assertTrue(opinions, opinions.contains("已清理完毕"));
	}

	@Test
	public void returnACase() {
		Manages manages = openReceived(new ManagesList[1], "垃圾满溢");
		click(manages, R.id.rbHuitui);
		((TextView) manages.findViewById(R.id.txtDeal)).setText("不属本单位");
		click(manages, R.id.btnDeal);
		confirm("您确定回退此任务？");
		dialog("垃圾满溢,回退成功");
		assertEquals("14", row("cases", 5).get("status"));
		assertEquals("0", row("cases", 5).get("userId"));
	}

	@Test
	public void applyForAnExtension() throws Exception {
		Manages manages = openReceived(new ManagesList[1], "违规广告");
		// a person's pace: the open screens tell their uploads apart by a run code of the second
		Thread.sleep(1000);
		click(manages, R.id.tabTime);
		final ManageApplyTime apply = next(manages, ManageApplyTime.class);
		waitFor(() -> text(apply.findViewById(R.id.spDoTime)).equals("延时1天|"));
		((android.widget.Spinner) apply.findViewById(R.id.spDoTime)).setSelection(3);
		idle();
		((TextView) apply.findViewById(R.id.apply_txtHour)).setText("5");
		((TextView) apply.findViewById(R.id.apply_txtDeal)).setText("材料未到");
		click(apply, R.id.btnSure);
		confirm("您确定申请延时？");
		dialog("违规广告,申请成功");
		assertEquals("5", server.tables.find("applyTimes", "caseId", 4).get("hours"));
		assertEquals("延时", server.tables.find("applyTimes", "caseId", 4).get("applyType"));
	}

	@Test
	public void browseTheToDoListAndOpenACase() {
		ManageMain main = open(login("zhangsan", "123"), "代办列表", ManageMain.class);
		waitFor(() -> text(main.findViewById(R.id.messagemain_list)).contains("已完成|1|"));
		ForLookList list = pick(main, R.id.messagemain_list, "处理中", ForLookList.class);
		Manages manages = pick(list, R.id.tasklist, "路灯不亮", Manages.class);
		assertEquals(View.GONE, manages.findViewById(R.id.top_manages).getVisibility());
		assertTrue(text(manages.findViewById(R.id.taskBody)).contains("已更换灯泡，请核查"));
	}

	@Test
	public void pickAPhraseAndALabel() {
		Manages manages = openReceived(new ManagesList[1], "违规广告");
		click(manages, R.id.popWord);
		WordActivity words = next(manages, WordActivity.class);
		((TextView) words.findViewById(R.id.txtDesc)).setText("已到现场处理");
		click(words, R.id.btnSave);
		((View) words.findViewById(R.id.btnOk)).performClick();
		assertEquals("已到现场处理", ((TextView) manages.findViewById(R.id.txtDeal)).getText().toString());
		CaseReport report = open(login("zhangsan", "123"), "问题上报", CaseReport.class);
		click(report, R.id.popLabel);
		final WordActivity labels = next(report, WordActivity.class);
		waitFor(() -> text(labels.findViewById(R.id.listView)).contains("紧急"));
		((TextView) labels.findViewById(R.id.txtDesc)).setText("夜班");
		click(labels, R.id.btnSave);
		waitFor(() -> text(labels.findViewById(R.id.listView)).contains("夜班"));
		((AdapterView<?>) labels.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.btnOk).performClick();
		assertEquals("紧急;", ((TextView) report.findViewById(R.id.txtLabel)).getText().toString());
	}

	@Test
	public void aRefusedUploadFailsWithTheServersReason() {
		login("zhangsan", "123");
		UploaderBanliCase uploader = new UploaderBanliCase();
		uploader.taskDetail = new ro.CaseSearchInfo();
		uploader.taskDetail.evtTitle = "违规广告";
		uploader.mainBody = new ReferPara();
		uploader.mainBody.evtId = 4;
		uploader.mainBody.currentActInstId = 999;
		uploader.mainBody.sendType = 1;
		assertFalse(uploader.run());
		assertEquals("违规广告,办理失败：案件已不在您的待办中", uploader.getShowContent());
	}
}
