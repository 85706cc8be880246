package evratix.um;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The start command (see README): starts the server stand-in, runs the launcher activity, and
 * with -Dstart.login=NAME/PASSWORD logs in; prints the texts of the screen it shows and saves a
 * picture of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in on 127.0.0.1:" + server.port());
		Activity screen = startApp();
		String login = System.getProperty("start.login");
		if (login != null) {
			screen = login(login.split("/")[0], login.split("/")[1]);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("screen " + screen.getClass().getSimpleName() + ":");
		print(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream(new File("target/start.png"));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/start.png");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				System.out.println((view instanceof EditText ? "  [输入] " : "  ") + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
