package evratix.android.core;

import java.io.File;

public class Path {

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
