package evratix.um.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import ro.GetObInGridPara;
import ro.LoginPara;
import solnelia.um.client.work.R;
import umserver.UmServer;

import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.OnCompletedListener;
import evratix.metagis.carto.IMap;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.ui.WebMapView;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;
import evratix.um.net.UmUdpService;

/**
 * The map jobs, on MapActivity as the app opens it (MapManager.show, the way 地图浏览 and the report
 * forms do) after a login against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private UmServer server;
	private MapValue result;

	@Before
	public void login() throws Exception {
		server = UmServer.start(0, new File("stubs/data"), tmp.newFolder());
		UmUdpService.initFinal("127.0.0.1", server.port());
		LoginPara para = new LoginPara();
		para.loginName = "zhangsan";
		para.loginPassword = "123";
		assertTrue(ServiceHandle.login(para).isSuccess);
		PartSettings.streetNameChanged();
	}

	@After
	public void stop() {
		server.stop();
	}

	private MapActivity open(MapValue value) {
		android.app.Activity form = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		MapManager.value.show(form, value, new OnCompletedListener() {
			@Override
			public void onCompleted(MapValue xyz) {
				result = xyz;
			}
		}, false);
		Intent intent = shadowOf(form).getNextStartedActivity();
		MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static WebMapView view(MapActivity activity) {
		return (WebMapView) ((LinearLayout) activity.findViewById(R.id.mapBody)).getChildAt(0);
	}

	/** Long-press on the map point (x, y). */
	private static void press(MapActivity activity, double x, double y) {
		IMap map = view(activity).getMap();
		Rectangle bounds = map.getCurrentViewBounds();
		double res = 10240.0 / 512 / map.getZoomValue();
		float dx = (float) (bounds.width / 2 + (x - 490120) / res), dy = (float) (bounds.height / 2 - (y - 2696120) / res);
		long t = SystemClock.uptimeMillis();
		view(activity).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dx, dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view(activity).dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, dx, dy, 0));
	}

	private static int markers(MapActivity activity, String layer) {
		return view(activity).getMap().getContainerGraphicsLayer().get(layer).getGraphicsElements().size();
	}

	@Test
	public void openTheMapAndSeeIt() throws Exception {
		MapActivity activity = open(new MapValue());
		WebMapView view = view(activity);
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 50 && frame.getPixel(5, view.getHeight() / 3) == 0; i++) {
			SystemClock.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			view.draw(new Canvas(frame));
		}
		assertEquals(0xFFE6EFD8, frame.getPixel(5, view.getHeight() / 3));
	}

	@Test
	public void zoomInAndOut() {
		MapActivity activity = open(new MapValue());
		IMap map = view(activity).getMap();
		double start = map.getZoomValue();
		activity.findViewById(R.id.btnZoomInMap).performClick();
		assertEquals(start * 2, map.getZoomValue(), 0);
		activity.findViewById(R.id.btnZoomOutMap).performClick();
		activity.findViewById(R.id.btnZoomOutMap).performClick();
		assertEquals(start, map.getZoomValue(), 0);
	}

	@Test
	public void pickAPositionForTheReport() {
		MapValue value = new MapValue();
		value.mapHandleType = MapHandleType.position;
		MapActivity activity = open(value);
		press(activity, 490500, 2696300);
		assertEquals(1, markers(activity, "SelectPositionLayer"));
		activity.onBackPressed();
		assertEquals(490500, result.absX, 20);
		assertEquals(2696300, result.absY, 20);
	}

	@Test
	public void pickAPart() {
		MapValue value = new MapValue();
		value.mapHandleType = MapHandleType.part;
		value.partName = "井盖";
		MapActivity activity = open(value);
		press(activity, 490400, 2695800);
		activity.onBackPressed();
		assertEquals("0101-0002", result.partCode);
		assertEquals("3b0e6c1a-1f2d-4e3b-8c4d-5e6f7a8b9c02", result.partId.toString());
	}

	@Test
	public void casesNearAPickShowAsMarkers() throws Exception {
		MapActivity activity = open(new MapValue());
		((android.widget.CheckBox) activity.findViewById(R.id.cbSearch)).setChecked(true);
		MapPop pop = popup(activity);
		pop.getContentView().findViewById(R.id.mappopupwindow_radioeverywhere).performClick();
		pop.getContentView().findViewById(R.id.mappopupwindow_buttonCheck).performClick();
		press(activity, 490350, 2696050);
		for (int i = 0; i < 100 && markers(activity, "MapCaseLayer") == 0; i++) {
			SystemClock.sleep(100);
			Thread.sleep(20); // the 102/1 call runs on a thread in real time
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, markers(activity, "MapCaseLayer"));
	}

	@Test
	public void aPickOutsideTheWorkGridIsRefused() {
		// what ClientLogin.getGridInfo does with the login's user
		GetObInGridPara para = new GetObInGridPara();
		para.userId = ServiceHandle.userId;
		para.passportId = ServiceHandle.passportId;
		Environments.obGrid = ServiceHandle.GetObInGrid(para).Datas;
		GridHepler.reset();
		MapValue value = new MapValue();
		value.mapHandleType = MapHandleType.position;
		MapActivity activity = open(value);
		press(activity, 488000, 2696000);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertEquals(0, markers(activity, "SelectPositionLayer"));
		activity.onBackPressed();
		assertNull(result);
	}

	private static MapPop popup(MapActivity activity) {
		try {
			java.lang.reflect.Field f = MapActivity.class.getDeclaredField("popupWindow");
			f.setAccessible(true);
			return (MapPop) f.get(activity);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
