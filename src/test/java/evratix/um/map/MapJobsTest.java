package evratix.um.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import attach.view.SpinnerEx;
import evratix.android.framework.map.MapValue;
import evratix.android.gps.GPSPointInfo;
import evratix.framework.collections.LiteQueue;
import evratix.metagis.carto.IMap;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.ui.WebMapView;
import evratix.um.AppTestBase;
import evratix.um.client.mycase.CaseReport;
import evratix.um.common.GpsTransfer;
import solnelia.um.client.work.R;

/**
 * The map jobs from the launcher: 地图浏览 on the main screen, and the 定位 button of 问题上报 (a
 * position picked there and its address in the form: CaseReportTest).
 */
public class MapJobsTest extends AppTestBase {

	private MapActivity browse() {
		return open(login("zhangsan", "123"), "地图浏览", MapActivity.class);
	}

	private static IMap map(Activity activity) {
		return ((WebMapView) ((ViewGroup) activity.findViewById(R.id.mapBody)).getChildAt(0)).getMap();
	}

	/** Long-press on the map point (x, y) of the map as it opens (centred on its full extent). */
	private static void press(MapActivity activity, double x, double y) {
		Rectangle bounds = map(activity).getCurrentViewBounds();
		double res = 10240.0 / 512 / map(activity).getZoomValue();
		pressAt(activity, (float) (bounds.width / 2 + (x - 490120) / res), (float) (bounds.height / 2 - (y - 2696120) / res));
	}

	private static void pressAt(MapActivity activity, float x, float y) {
		ViewGroup body = (ViewGroup) activity.findViewById(R.id.mapBody);
		long t = SystemClock.uptimeMillis();
		body.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		body.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The map as its view draws it now. */
	private static Bitmap draw(Activity activity) {
		ViewGroup body = (ViewGroup) activity.findViewById(R.id.mapBody);
		Bitmap frame = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
		body.getChildAt(0).draw(new Canvas(frame));
		return frame;
	}

	/** Sets a date of the search popup to that day of December 2026 through its date dialog. */
	private static void pickDate(View field, int day) {
		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2026, 11, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static int markers(Activity activity, String layer) {
		return map(activity).getContainerGraphicsLayer().get(layer).getGraphicsElements().size();
	}

	/** Opens 问题上报 and its map (定位), after choosing the type's first, or the part's, classes. */
	private MapActivity reportMap(CaseReport report, int type) {
		((SpinnerEx) report.findViewById(R.id.spType)).setSelection(type);
		click(report, R.id.btnMap);
		return next(report, MapActivity.class);
	}

	/** Back from the map to the report form, which asks the server for the address (32/1). */
	private static String back(MapActivity activity, CaseReport report) {
		activity.onBackPressed();
		TextView address = (TextView) report.findViewById(R.id.txtAddr);
		waitFor(() -> address.length() > 0);
		return address.getText().toString();
	}

	/** The position the report form got back from its map. */
	private static MapValue picked(CaseReport report) throws Exception {
		java.lang.reflect.Field field = report.caseInfo.getClass().getDeclaredField("selectResult");
		field.setAccessible(true);
		return (MapValue) field.get(report.caseInfo);
	}

	@Test
	public void seeTheMap() {
		MapActivity activity = browse();
		Bitmap[] frame = new Bitmap[1];
		waitFor(() -> (frame[0] = draw(activity)).getPixel(5, frame[0].getHeight() / 3) != 0);
		assertEquals(0xFFE6EFD8, frame[0].getPixel(5, frame[0].getHeight() / 3));
	}

	@Test
	public void zoomInAndOut() {
		MapActivity activity = browse();
		IMap map = map(activity);
		double start = map.getZoomValue();
		click(activity, R.id.btnZoomInMap);
		assertEquals(start * 2, map.getZoomValue(), 0);
		click(activity, R.id.btnZoomOutMap);
		click(activity, R.id.btnZoomOutMap);
		assertEquals(start, map.getZoomValue(), 0);
		assertEquals("当前已是最小级别", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickAPart() throws Exception {
		CaseReport report = open(login("zhangsan", "123"), "问题上报", CaseReport.class);
		MapActivity activity = reportMap(report, 1);
		press(activity, 490405, 2695795);
		press(activity, 490405, 2695795);
		assertEquals(1, markers(activity, "SelectPositionLayer"));
		back(activity, report);
		MapValue part = picked(report);
		assertEquals("0101-0002", part.partCode);
		assertEquals("3b0e6c1a-1f2d-4e3b-8c4d-5e6f7a8b9c02", part.partId.toString());
		assertEquals(490400, part.absX, 0);
	}

	@Test
	public void gpsButtonCentresOnTheFix() throws Exception {
		CaseReport report = open(login("zhangsan", "123"), "问题上报", CaseReport.class);
		MapActivity activity = reportMap(report, 0);
		click(activity, R.id.btnMapGpsPosition);
		assertEquals("当前没有获取到gps数据", ShadowToast.getTextOfLatestToast());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(109.4075);
		fix.setLatitude(24.3702);
		Bundle extras = new Bundle();
		extras.putInt("satellites", 6);
		fix.setExtras(extras);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		click(activity, R.id.btnMapGpsPosition);
		Rectangle bounds = map(activity).getCurrentViewBounds();
		pressAt(activity, bounds.width / 2f, bounds.height / 2f);
		assertEquals("东城区和平街道花园社区人民路附近", back(activity, report));
		GPSPointInfo point = GpsTransfer.getCurrently();
		assertEquals(point.absX, picked(report).absX, 1);
		assertEquals(point.absY, picked(report).absY, 1);
	}

	@Test
	public void casesNearAPickShowAsMarkers() {
		MapActivity activity = browse();
		((CheckBox) activity.findViewById(R.id.cbSearch)).setChecked(true);
		ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.mappopupwindow_radioeverywhere).performClick();
		pickDate(pop.findViewById(R.id.mappopupwindow_date_start), 2);
		pickDate(pop.findViewById(R.id.mappopupwindow_date_end), 11);
		pop.findViewById(R.id.mappopupwindow_buttonCheck).performClick();
		press(activity, 490350, 2696050);
		// reported from 2026-12-02 to 12-11 (the days' times are the clock's), within 500 m
		long near = server.tables.rows("cases").stream().filter(c -> c.get("reportDate").compareTo("2026-12-02") > 0
				&& c.get("reportDate").compareTo("2026-12-11") < 0 && Math.hypot(Double.parseDouble(c.get("absX")) - 490350,
				Double.parseDouble(c.get("absY")) - 2696050) <= 500).count();
		assertTrue(near >= 2);
		waitFor(() -> markers(activity, "MapCaseLayer") == near);
		// A drawing shows the oldest frame the map has rendered; drawn only while one is ready, it asks for no new frame.
		LiteQueue<?> frames = ReflectionHelpers.getField(((ViewGroup) activity.findViewById(R.id.mapBody)).getChildAt(0), "mDrawQueue");
		waitFor(() -> {
			if (frames.size() == 0)
				return false;
			Bitmap frame = draw(activity);
			int[] pixels = new int[frame.getWidth() * frame.getHeight()];
			frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
			return java.util.Arrays.stream(pixels).anyMatch(p -> p == 0xFFD81B60);
		});
	}

	@Test
	public void aPickOutsideTheWorkGridIsRefused() {
		CaseReport report = open(login("zhangsan", "123"), "问题上报", CaseReport.class);
		MapActivity activity = reportMap(report, 0);
		press(activity, 488900, 2696000);
		dialog("超出工作网格");
		assertEquals(0, markers(activity, "SelectPositionLayer"));
		activity.onBackPressed();
		assertEquals("", ((TextView) report.findViewById(R.id.txtAddr)).getText().toString());
	}
}
