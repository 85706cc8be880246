package evratix.android.core;

import java.io.File;

public final class Path {

	private Path() {
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}
}
