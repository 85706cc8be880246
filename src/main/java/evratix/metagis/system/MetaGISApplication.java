/*
 * Performs one-time setup of the native library. Under a static lock, with a double check on the
 * volatile sInit flag, it loads the library and then passes the external storage path and the
 * default display's metrics to native code.
 */
package evratix.metagis.system;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class MetaGISApplication {

	private static volatile boolean sInit;
	private static final Object sLockObj = new Object();
	private static final String METAGIS_LIB_FULL_NAME = "libmetagis.so";
	private static final String METAGIS_LIB_NAME = "metagis";
	
	private MetaGISApplication() {}

	/**
	 * A null or empty libPath loads the default library name; otherwise libPath is given to
	 * System.loadLibrary as a library name, not a file path.
	 */
	public static void initialize(Context context, String libPath) {

		if (!sInit) {
			synchronized (sLockObj) {
				if (!sInit) {
					try {
						
					// Loading must come first, since the two following steps call native methods
					// that cannot link without the library.
					loadLibary(libPath);
						
					setExternalStorageDirectory();
						
					setPrimaryScreen(context);						
					} finally {
						// Set once the steps are over, so later calls do nothing even if this one threw.
						sInit = true;
					}
				}
			}
		}
	}
	
	private static void setExternalStorageDirectory()
	{		
		String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
		NativeMethods.pathSetExternalStorageDirectory(externalStoragePath);
	}
	
	private static void setPrimaryScreen(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = getDefaultDisplay(context);
		display.getMetrics(displayMetrics);
		// density times 160 gives the logical dpi, e.g. a density of 2.0 gives 320.
		NativeMethods.screenSetPrimaryScreen(displayMetrics.widthPixels, 
				displayMetrics.heightPixels, 
				displayMetrics.density * 160, 
				displayMetrics.xdpi, 
				displayMetrics.ydpi, 
				display.getPixelFormat());
	}
	
	private static void loadLibary(String libPath) {
		if (libPath != null && libPath.length() > 0) {
			System.loadLibrary(libPath);
		} else {
			System.loadLibrary(METAGIS_LIB_NAME);
		}
	}
	
	@SuppressWarnings("deprecation")
	private static Display getDefaultDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
}
