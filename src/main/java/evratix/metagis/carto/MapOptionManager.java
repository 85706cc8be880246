/*
 * Holds one process-wide MapOption, loaded lazily from mapOption.xml in a settable directory that
 * starts at the external storage root; all access goes through one lock.
 */
package evratix.metagis.carto;

import android.os.Environment;

import java.io.File;

public final class MapOptionManager {
	private static String mPath; // mapOption所在目录
	private static MapOption mOption;
	private static final String mFile = "mapOption.xml";
	private static final Object mLock = new Object();

	static {
		mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		mOption = null;
	}

	public static void setPath(String value) {
		synchronized (mLock) {
			mPath = value;
		}
	}

	public static String getPath() {
		synchronized (mLock) {
			return mPath;
		}
	}

	public static MapOption getMapOption() {
		synchronized (mLock) {
			// If the file is absent, null is returned and the next call checks again. Once an
			// option is loaded it stays until setMapOption replaces it, so calling setPath alone
			// does not reload it.
			if (mOption != null) {
				return mOption;
			} else {
				File f = new File(mPath, mFile);

				if (f.exists()) {
					mOption = MapOption.Parse(f.getPath());
				}

				return mOption;
			}
		}
	}

	public static void setMapOption(MapOption value) {
		synchronized (mLock) {
			mOption = value;
		}
	}
}
