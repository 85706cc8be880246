package evratix.um;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import attach.ImageCarmera;
import evratix.um.client.mian.ClientLogin;
import evratix.um.client.mian.ClientMain;
import evratix.um.common.setting.SettingInfo;
import evratix.um.common.setting.Settings;
import evratix.um.net.UmUdpService;
import solnelia.um.client.work.R;
import umserver.UmServer;

/**
 * Runs the app from its launcher against the server stand-in, started once in this JVM on a free
 * port of 127.0.0.1; the settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static UmServer server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = UmServer.start(0, new File("stubs/data"), new File("target/umserver"));
		}
		SettingInfo setting = Settings.getInstance();
		setting.udpIp = "127.0.0.1";
		setting.udpPort = server.port();
		UmUdpService.initFinal(setting.udpIp, setting.udpPort);
	}

	/**
	 * The launcher activity, as Android starts it.
	 */
	protected ClientLogin startApp() {
		return Robolectric.buildActivity(ClientLogin.class).setup().get();
	}

	/**
	 * Logs in from the launcher and gives the main screen it opens.
	 */
	protected ClientMain login(String name, String password) {
		ClientLogin login = startApp();
		((EditText) login.findViewById(R.id.name)).setText(name);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return next(login, ClientMain.class);
	}

	/**
	 * Waits for the activity to start the next screen of the class, and starts it as Android would.
	 */
	protected static <T extends Activity> T next(final Activity from, Class<T> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Opens the main screen's grid item with the label.
	 */
	protected static <T extends Activity> T open(Activity main, String label, Class<T> type) {
		GridView grid = (GridView) main.findViewById(R.id.gridViewMain);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = (View) grid.getAdapter().getItem(i);
			if (((TextView) item.findViewById(R.id.caption)).getText().toString().equals(label)) {
				grid.performItemClick(item, i, i);
				return next(main, type);
			}
		}
		throw new AssertionError("no grid item " + label);
	}

	/**
	 * The device's media store, as far as the platform asks it (apps of target 22): a camera's
	 * output file is scanned to an address, here the file's own.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * 拍照 on the form's camera button: the camera app writes one photo where the intent says,
	 * then the next shot is cancelled, which ends the camera loop.
	 */
	protected static void takePhoto(Activity form) throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		click(form, R.id.popTake);
		ImageCarmera camera = next(form, ImageCarmera.class);
		IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
		Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(photo.getPath());
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
		idle();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		idle();
	}

	/**
	 * Waits for a dialog that shows the text, and gives it.
	 */
	protected static AlertDialog dialog(final String text) {
		waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Presses the positive button of the dialog that shows the text.
	 */
	protected static void confirm(String text) {
		dialog(text).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds (the app's server calls run on threads).
	 */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		idle();
	}
}
