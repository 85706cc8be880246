package evratix.um.maptencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ro.CaseSearchInfo;
import solnelia.um.client.work.R;

import evratix.android.gps.coords.PointDElement;
import evratix.android.gps.coords.SolneLiaTransRegions2;
import evratix.android.location.EvilTransform;
import evratix.um.AppTestBase;
import evratix.um.client.mian.ClientMain;
import evratix.um.client.mymanage.Manages;
import evratix.um.client.mymanage.fordo.ForDoList;
import evratix.um.client.mymanage.fordo.ManageMain;

/**
 * 导航 from a received case: the street map shows the case and the own position, and its info
 * window sends the route to the browser.
 */
public class NavigationTest extends AppTestBase {

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		SystemClock.sleep(1000);
	}

	private static void clickRow(ListView list, int row) {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void receivedCaseNavigatesFromTheOwnPosition() {
		ClientMain main = login("zhangsan", "123");
		ManageMain lists = open(main, "代办列表", ManageMain.class);
		clickRow((ListView) lists.findViewById(R.id.messagemain_list), 2);
		ForDoList toDo = next(lists, ForDoList.class);
		ListView rows = (ListView) toDo.findViewById(R.id.tasklist);
		clickRow(rows, 0);
		CaseSearchInfo info = (CaseSearchInfo) rows.getAdapter().getItem(0);
		Manages manages = next(toDo, Manages.class);
		ViewPager pager = (ViewPager) manages.findViewById(R.id.taskBody);
		((Manages.MyPagerAdapter) pager.getAdapter()).mListViews.get(pager.getCurrentItem()).findViewById(R.id.btnMap).performClick();
		ActivityTencentMap map = next(manages, ActivityTencentMap.class);

		// Standing at the case: the GPS gives WGS-84, the case is in GCJ-02.
		PointDElement caseAt = new SolneLiaTransRegions2().XYToLonLan(new PointDElement(info.absX, info.absY));
		EvilTransform.EvilValue shift = EvilTransform.transform(caseAt.y, caseAt.x);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(2 * caseAt.y - shift.mgLat);
		fix.setLongitude(2 * caseAt.x - shift.mgLon);
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		assertEquals(caseAt.y, map.mRouteSearchHolder.naviMarkEnd.getPosition().getLatitude(), 1e-9);
		assertEquals(caseAt.x, map.mRouteSearchHolder.naviMarkEnd.getPosition().getLongitude(), 1e-9);

		View view = map.findViewById(R.id.map);
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f - 16);
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f - 60);
		confirm("是否进入导航");
		Intent browser = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		Uri url = browser.getData();
		assertTrue(url.toString(), url.toString().startsWith("http://127.0.0.1:8080/direction?"));
		String[] origin = url.getQueryParameter("origin").replace("latlng:", "").replace("|name:当前位置", "").split(",");
		assertEquals(caseAt.y, Double.parseDouble(origin[0]), 1e-5);
		assertEquals(caseAt.x, Double.parseDouble(origin[1]), 1e-5);
		assertEquals("latlng:" + caseAt.y + "," + caseAt.x + "|name:案件位置", url.getQueryParameter("destination"));
	}
}
