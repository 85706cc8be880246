package evratix.um.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import evratix.um.common.PathManager;
import evratix.um.common.setting.Environments;

/**
 * Where the map's data lies: the map configuration under MapRootPath, the work grid (grid.db),
 * the parts (part.db), their mapping file and their images.
 */
public final class PartSettings {

	public static String MapRootPath = PathManager.startUpPath + "/Map";

	/**
	 * The map data set that comes with the client, unpacked at login when it is not there yet.
	 */
	private static final String[] DEFAULT_DATA = { "MapConfig.xml", "Grid/grid.db", "Part/part.db",
			"Part/PartMapping.xml", "Part/Images/part.png" };

	private PartSettings() {
	}

	public static String getGridDataPath() {
		return MapRootPath + "/Grid";
	}

	public static String getPartDataPath() {
		return MapRootPath + "/Part";
	}

	public static String getPartImagePath() {
		return getPartDataPath() + "/Images";
	}

	public static String getPartMappingFileName() {
		return getPartDataPath() + "/PartMapping.xml";
	}

	/**
	 * Part images are drawn for screens up to 540 px wide; on wider screens an image still at that
	 * size (at most 32 px wide) is doubled in place.
	 */
	public static void zoomIn(String imagePath) {
		if (Environments.WidthPixels <= 540)
			return;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null || bitmap.getWidth() > 32)
			return;
		OutputStream out = null;
		try {
			out = new FileOutputStream(imagePath);
			Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, true).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null)
				new File(imagePath).delete();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called at login: the user's street needs the map data, so the files that are missing under
	 * MapRootPath are unpacked from the client.
	 */
	public static void streetNameChanged() {
		for (String name : DEFAULT_DATA) {
			File file = new File(MapRootPath, name);
			if (file.exists())
				continue;
			file.getParentFile().mkdirs();
			InputStream in = null;
			OutputStream out = null;
			try {
				in = PartSettings.class.getResourceAsStream("data/" + name);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				out.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			} finally {
				try {
					if (out != null)
						out.close();
				} catch (Exception e) {
				}
				try {
					if (in != null)
						in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
