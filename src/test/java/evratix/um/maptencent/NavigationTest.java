package evratix.um.maptencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import evratix.android.framework.map.MapValue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private ActivityTencentMap openCase() {
		MapValue selectResult = new MapValue();
		selectResult.absX = 113.95;
		selectResult.absY = 22.54;
		Intent intent = new Intent().putExtra("SelectResult", selectResult);
		ActivityTencentMap map = Robolectric.buildActivity(ActivityTencentMap.class, intent).setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.53);
		fix.setLongitude(113.94);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		return map;
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		SystemClock.sleep(1000);
	}

	@Test
	public void caseAndOwnPositionAreOnTheMap() {
		ActivityTencentMap map = openCase();
		assertEquals(22.54, map.mRouteSearchHolder.naviMarkEnd.getPosition().getLatitude(), 1e-9);
		assertEquals(113.95, map.mRouteSearchHolder.naviMarkEnd.getPosition().getLongitude(), 1e-9);
		assertEquals(22.53, map.mRouteSearchHolder.naviMarkBegin.getPosition().getLatitude(), 1e-9);
		assertEquals(113.94, map.mRouteSearchHolder.naviMarkBegin.getPosition().getLongitude(), 1e-9);
	}

	@Test
	public void infoWindowTapSendsTheRouteToTheBrowser() {
		ActivityTencentMap map = openCase();
		View view = map.findViewById(solnelia.um.client.work.R.id.map);
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		tap(view, x, y - 16);
		tap(view, x, y - 60);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		String url = browser.getData().toString();
		assertTrue(url, url.startsWith("http://127.0.0.1:8080/direction?"));
		assertEquals("latlng:22.53,113.94|name:当前位置", browser.getData().getQueryParameter("origin"));
		assertEquals("latlng:22.54,113.95|name:案件位置", browser.getData().getQueryParameter("destination"));
	}
}
