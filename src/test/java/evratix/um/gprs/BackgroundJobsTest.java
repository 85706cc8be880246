package evratix.um.gprs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import evratix.um.AppTestBase;
import evratix.um.cache.DataCache;
import evratix.um.client.mian.ClientMain;
import evratix.um.common.PathManager;
import evratix.um.common.setting.Environments;
import evratix.um.common.setting.Settings;
import evratix.um.net.UmUdpService;
import solnelia.um.client.work.R;
import umserver.UmServer;

public class BackgroundJobsTest extends AppTestBase {

	@Test
	public void gpsTrackReachesTheServerAndTheIconsFollow() throws Exception {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
		fix(109.40, 24.35, 6);
		ClientMain main = loginWithService("zhangsan");
		// the service started again by Android keeps one set of timers: one sample a period
		Robolectric.buildService(GPSService.class).create();
		UmServer.Session session = server.session(Environments.CurUser.passportId);
		waitLong(() -> track(server, 109.40).size() >= 4 && icon(main, R.id.imgGPS) == R.drawable.gps_success
				&& icon(main, R.id.imgGPRS) == R.drawable.gprs_sucess);
		List<Long> times = track(server, 109.40).stream().map(p -> Long.parseLong(p.get("time"))).sorted().collect(Collectors.toList());
		for (int i = 1; i < times.size(); i++) {
			assertTrue(times.toString(), times.get(i) - times.get(i - 1) >= 1900);
		}
		assertTrue(Double.parseDouble(track(server, 109.40).get(0).get("absX")) > 400000);
		// the heartbeat keeps the session and brings the battery level
		waitLong(() -> session.batteryCurrent == 57);

		fix(109.40, 24.35, 2);
		waitLong(() -> icon(main, R.id.imgGPS) == R.drawable.gps_fail);
	}

	@Test
	public void gprsGoesOfflineWhenTheServerStopsAndTheQueueIsSentAfter() throws Exception {
		// a server of its own, to stop and start again
		UmServer own = UmServer.start(0, new File("stubs/data"), new File("target/umserver"));
		int port = own.port();
		Settings.getInstance().udpPort = port;
		UmUdpService.initFinal("127.0.0.1", port);
		fix(109.43, 24.36, 6);
		ClientMain main = loginWithService("wangwu");
		waitLong(() -> icon(main, R.id.imgGPRS) == R.drawable.gprs_sucess && !track(own, 109.43).isEmpty());
		own.stop();
		waitLong(() -> icon(main, R.id.imgGPRS) == R.drawable.gprs_fail);
		long restart = System.currentTimeMillis();
		// the points taken while the server was away are sent once it is back
		UmServer back = UmServer.start(port, new File("stubs/data"), new File("target/umserver"));
		back.sessions.putAll(own.sessions);
		try {
			waitLong(() -> icon(main, R.id.imgGPRS) == R.drawable.gprs_sucess
					&& track(back, 109.43).stream().anyMatch(p -> Long.parseLong(p.get("time")) < restart));
		} finally {
			back.stop();
		}
	}

	@Test
	public void systemUpdate() throws Exception {
		ClientMain main = login("zhangsan", "123");
		waitFor(() -> "当前已经是最新版本。".equals(ShadowToast.getTextOfLatestToast()) || !tap(main, "系统升级"));

		Map<String, String> app = server.tables.find("updates", "versionSubType", "czt_lz");
		byte[] apk = new byte[50000];
		new Random().nextBytes(apk);
		publish("um-1.10.apk", apk);
		app.put("version", "1.10");
		app.put("fileName", "um-1.10.apk");
		try {
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || !tap(main, "系统升级"));
		} finally {
			app.put("version", "1.6");
		}
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// a tap while the download ended may have started another one of the same file
		waitFor(() -> Arrays.equals(apk, read(new File(install.getData().getPath()))));
	}

	@Test
	public void workGridUpdateKeepsTheOldGridWhenTheDownloadFails() throws Exception {
		Map<String, String> grid = server.tables.find("updates", "versionSubType", "cgt_grid_lh");
		// the newer grid is the map's own work grid, so the map keeps working after the update
		byte[] db = publish("grid-2.0.db", getClass().getResourceAsStream("/evratix/um/map/data/Grid/grid.db").readAllBytes());
		grid.put("version", "2.0");
		grid.put("fileName", "grid-2.0.db");
		File file = new File(PathManager.getFiles() + "grid.db");
		try {
			login("zhangsan", "123");
			waitFor(() -> "2.0".equals(Settings.getInstance().gridVersion));
			assertArrayEquals(db, Files.readAllBytes(file.toPath()));

			grid.put("version", "3.0");
			grid.put("fileName", "grid-3.0.db");
			ShadowToast.reset();
			ClientMain main = login("zhangsan", "123");
			View bar = item(main, "地图浏览").findViewById(R.id.progress);
			waitFor(() -> "检测到工作网格新版本，更新下载中... ...".equals(ShadowToast.getTextOfLatestToast()) && bar.getVisibility() == View.GONE);
		} finally {
			grid.put("version", "1.0");
		}
		assertEquals("2.0", Settings.getInstance().gridVersion);
		assertArrayEquals(db, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void dataSyncFillsTheTypeTables() throws Exception {
		ClientMain main = login("zhangsan", "123");
		int version = Settings.getInstance().dataVersion;
		tap(main, "数据同步");
		waitFor(() -> "数据同步完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(version + 1, Settings.getInstance().dataVersion);
		// read back without the server
		UmUdpService.initFinal("127.0.0.1", 1);
		assertEquals("积存垃圾渣土", DataCache.getSmallType(11).get(1).name);
		assertEquals("街面秩序", DataCache.getBigType(1).get(1).name);
	}

	/**
	 * A GPS fix as Android's LocationManager gives it, with the satellites it used.
	 */
	static void fix(double longitude, double latitude, int satellites) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		location.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putInt("satellites", satellites);
		location.setExtras(extras);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/**
	 * Logs in and starts the service the main screen asks for, as Android does.
	 */
	ClientMain loginWithService(String name) {
		ClientMain main = login(name, "123");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(intent);
		Robolectric.buildService(GPSService.class, intent).create();
		return main;
	}

	/**
	 * The server's track points near the longitude (the map offset is below 0.01 degrees).
	 */
	static List<Map<String, String>> track(UmServer server, double longitude) {
		return server.tables.rows("gps").stream().filter(p -> Math.abs(Double.parseDouble(p.get("geoX")) - longitude) < 0.01)
				.collect(Collectors.toList());
	}

	static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int position(Activity main, String label) {
		GridView grid = (GridView) main.findViewById(R.id.gridViewMain);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((TextView) ((View) grid.getAdapter().getItem(i)).findViewById(R.id.caption)).getText().toString().equals(label)) {
				return i;
			}
		}
		throw new AssertionError("no grid item " + label);
	}

	static View item(Activity main, String label) {
		return (View) ((GridView) main.findViewById(R.id.gridViewMain)).getAdapter().getItem(position(main, label));
	}

	/**
	 * Taps the grid item; a tap while the item's job still runs does nothing, so the caller taps
	 * until the answer shows.
	 */
	static boolean tap(Activity main, String label) {
		int position = position(main, label);
		((GridView) main.findViewById(R.id.gridViewMain)).performItemClick(item(main, label), position, position);
		return true;
	}

	static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] publish(String name, byte[] data) throws Exception {
		Files.write(new File(server.filesDir, name).toPath(), data);
		return data;
	}

	/**
	 * Like waitFor, for the background timers (the heartbeat comes every 45 s).
	 */
	static void waitLong(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(50);
		}
	}
}
