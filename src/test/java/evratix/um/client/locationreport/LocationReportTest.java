package evratix.um.client.locationreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import attach.ImageCarmera;
import attach.UIAddAttach;
import attach.UIAddAudio;
import attach.UIAddImage;
import attach.UIAddVideo;
import evratix.android.framework.hardware.UIHardware;
import evratix.um.AppTestBase;
import evratix.um.common.GpsTransfer;
import evratix.um.common.PathManager;
import evratix.um.net.UmUdpService;
import solnelia.um.client.work.R;

public class LocationReportTest extends AppTestBase {

	/**
	 * The photo folder is left empty, as found.
	 */
	@After
	public void emptyPhotos() {
		PathManager.delete(new File(PathManager.getPhotosPath()));
	}

	/**
	 * The device's media store, as far as the platform asks it: before the camera starts, the
	 * file the app names for the photo is scanned, and its address goes to the camera.
	 */
	@Before
	public void mediaStore() {
		emptyPhotos();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	private LocationReport openForm() {
		return open(login("zhangsan", "123"), "定点报到", LocationReport.class);
	}

	private static ViewGroup tiles(Activity form) {
		return (ViewGroup) form.findViewById(R.id.attachViewBody);
	}

	private static String label(Activity activity, int id) {
		return label(activity.getWindow().getDecorView(), id);
	}

	private static String label(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * 拍照: the camera app answers each shot of the loop with a photo of the width and height given,
	 * written where the intent says (a second a shot, as a person takes them), then a return
	 * without one.
	 */
	private static void takePhotos(Activity form, int... sizes) throws Exception {
		click(form, R.id.popTake);
		Intent intent = shadowOf(form).getNextStartedActivity();
		ActivityController<ImageCarmera> camera = Robolectric.buildActivity(ImageCarmera.class, intent).setup();
		for (int i = 0; !camera.get().isFinishing(); i++) {
			assertTrue("the camera loop goes on", i <= sizes.length / 2);
			IntentForResult shot = shadowOf(camera.get()).getNextStartedActivityForResult();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
			Thread.sleep(1000);
			boolean taken = i < sizes.length / 2;
			if (taken) {
				Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				photo(new File(output.getPath()), sizes[2 * i], sizes[2 * i + 1]);
			}
			camera.pause().stop();
			shadowOf(camera.get()).receiveResult(shot.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
			if (!camera.get().isFinishing()) {
				camera.restart().start().resume();
			}
		}
		idle();
	}

	private static void photo(File file, int width, int height) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/**
	 * 添加: picks the kind in the form's list (0 图片, 1 音频, 2 视频) and gives the add screen with
	 * its folder listed.
	 */
	private static <T extends UIAddAttach> T add(Activity form, int kind, Class<T> type) {
		click(form, R.id.popAdd);
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		list.performItemClick(null, kind, kind);
		final T screen = next(form, type);
		waitFor(() -> screen.adapter != null);
		return screen;
	}

	/**
	 * 录音 / 录像: the device's recorder or camera app makes the file in its own folder and answers
	 * with its address.
	 */
	private static void record(UIAddAttach screen, String action, String name) throws Exception {
		click(screen, R.id.btnDo);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		UIHardware hardware = Robolectric.buildActivity(UIHardware.class, intent).setup().get();
		IntentForResult asked = shadowOf(hardware).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		File made = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		made.getParentFile().mkdirs();
		Files.write(made.toPath(), name.getBytes());
		shadowOf(hardware).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(made)));
		idle();
		assertFalse(made.exists());
	}

	/**
	 * Taps the checkbox of the grid's item.
	 */
	private static void tick(UIAddAttach screen, int position) {
		ViewGroup grid = (ViewGroup) screen.findViewById(R.id.gridView);
		screen.adapter.getView(position, null, grid).findViewById(R.id.checkBox).performClick();
		idle();
	}

	/**
	 * Back. Robolectric's Back marks the screen finished without calling its finish(), which is
	 * where a device's Back ends.
	 */
	private static void back(Activity screen) {
		screen.onBackPressed();
		if (screen.isFinishing()) {
			screen.finish();
		}
		idle();
	}

	private static void fix(Activity activity, double longitude, double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(longitude);
		fix.setLatitude(latitude);
		fix.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putInt("satellites", 6);
		fix.setExtras(extras);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
	}

	private static void report(Activity form, String content) {
		((EditText) form.findViewById(R.id.editContent)).setText(content);
		click(form, R.id.btnReport);
		confirm("您确定上报此信息？");
	}

	@Test
	public void takePhotosAndReport() throws Exception {
		LocationReport form = openForm();
		fix(form, 109.429383, 24.355695);
		takePhotos(form, 1600, 1200, 1200, 1600);
		assertEquals(2, tiles(form).getChildCount());
		waitFor(() -> ((ImageView) tiles(form).getChildAt(1).findViewById(R.id.imgView)).getDrawable() != null);
		assertEquals("报 到(内容 )", label(form, R.id.btnReport));
		report(form, "人民路巡查到位");
		waitFor(() -> form.isFinishing());
		assertEquals("定点报到成功", ShadowToast.getTextOfLatestToast());

		List<Map<String, String>> reports = server.tables.rows("jdyCheckIns");
		Map<String, String> kept = reports.get(reports.size() - 1);
		assertEquals("人民路巡查到位", kept.get("content"));
		assertEquals(GpsTransfer.getGpsPoint().absX, Float.parseFloat(kept.get("x")), 1);
		String[] ids = kept.get("photoIds").split(";");
		String[] sizes = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			Map<String, String> attach = server.tables.find("attachments", "attachId", ids[i]);
			File file = new File(server.filesDir, ids[i] + "-" + attach.get("name"));
			File photo = new File(PathManager.getPhotosPath(), attach.get("name"));
			assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(file.toPath()));
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), bounds);
			sizes[i] = bounds.outWidth + "x" + bounds.outHeight;
		}
		Arrays.sort(sizes);
		assertEquals("[320x240, 400x533]", Arrays.toString(sizes));
	}

	@Test
	public void addAnImageUncheckAndDelete() throws Exception {
		for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg" }) {
			File file = new File(PathManager.getPhotosPath(), name);
			photo(file, 64, 48);
			file.setLastModified(1000000L * name.charAt(0));
		}
		LocationReport form = openForm();
		UIAddImage images = add(form, 0, UIAddImage.class);
		assertEquals("a.jpg", images.getItem(2).getName());
		tick(images, 0);
		click(images, R.id.btnDelete);
		confirm("您确定删除所勾选的元素？");
		waitFor(() -> !new File(PathManager.getPhotosPath(), "c.jpg").exists());
		assertEquals(2, images.adapter.getCount());
		tick(images, 0);
		tick(images, 1);
		tick(images, 1);
		back(images);
		assertEquals(1, tiles(form).getChildCount());

		images = add(form, 0, UIAddImage.class);
		tick(images, 0);
		back(images);
		assertEquals(1, tiles(form).getChildCount());
		tiles(form).getChildAt(0).findViewById(R.id.imgDelete).performClick();
		confirm("您确定删除此项？");
		assertEquals(0, tiles(form).getChildCount());
	}

	@Test
	public void recordAudioAndVideo() throws Exception {
		LocationReport form = openForm();
		UIAddAudio audio = add(form, 1, UIAddAudio.class);
		assertEquals("录音", label(audio, R.id.btnDo));
		record(audio, MediaStore.Audio.Media.RECORD_SOUND_ACTION, "rec.amr");
		assertEquals(1, audio.adapter.getCheckedCount());
		back(audio);
		UIAddVideo video = add(form, 2, UIAddVideo.class);
		record(video, MediaStore.ACTION_VIDEO_CAPTURE, "VID_1.mp4");
		assertEquals(1, video.adapter.getCheckedCount());
		back(video);

		assertEquals(2, tiles(form).getChildCount());
		assertEquals("VID_1.mp4", label(tiles(form).getChildAt(0), R.id.txtMark));
		assertTrue(new File(PathManager.getVideoPath(), "VID_1.mp4").exists());
		tiles(form).getChildAt(0).performClick();
		assertEquals("video/*", shadowOf(form).getNextStartedActivity().getType());
		String audioName = label(tiles(form).getChildAt(1), R.id.txtMark);
		assertTrue(audioName, audioName.matches("\\d{8}_\\d{6}\\.amr"));
		assertTrue(new File(PathManager.getAudioPath(), audioName).exists());
	}

	@Test
	public void moreThanTenCheckedStayOnTheScreen() throws Exception {
		for (int i = 0; i < 11; i++) {
			photo(new File(PathManager.getPhotosPath(), i + ".jpg"), 8, 8);
		}
		LocationReport form = openForm();
		UIAddImage images = add(form, 0, UIAddImage.class);
		click(images, R.id.btnCheck);
		back(images);
		dialog("选择的元素不能超过10个");
		assertFalse(images.isFinishing());
		tick(images, 3);
		back(images);
		assertEquals(10, tiles(form).getChildCount());
	}

	@Test
	public void resetClearsTheForm() throws Exception {
		LocationReport form = openForm();
		takePhotos(form, 64, 48);
		((EditText) form.findViewById(R.id.editContent)).setText("内容");
		assertEquals("报 到", label(form, R.id.btnReport));
		click(form, R.id.uiUnKnown);
		assertEquals(0, tiles(form).getChildCount());
		assertEquals("", label(form, R.id.editContent));
		assertEquals("报 到(附件 内容 )", label(form, R.id.btnReport));
		assertFalse(form.findViewById(R.id.btnReport).isEnabled());
	}

	@Test
	public void aFailedUploadKeepsTheForm() throws Exception {
		LocationReport form = openForm();
		takePhotos(form, 64, 48);
		UmUdpService.initFinal("127.0.0.1", 9);
		report(form, "内容");
		dialog("图片上传失败，定点报到失败");
		assertFalse(form.isFinishing());
		assertTrue(form.findViewById(R.id.btnReport).isEnabled());
	}
}
