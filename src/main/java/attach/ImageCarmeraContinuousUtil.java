/*
 * Runs a multi-shot camera through MediaManager. When it calls back, each returned photo is shrunk
 * in place, copied into the photos folder and the original deleted. The copied files then go
 * through AttachUtils.imageComplete to whatever photo listener AttachUtils holds at that moment. A
 * null or empty result reports nothing.
 */
package attach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elmeza.media.MediaCallback;
import com.elmeza.media.MediaItem;
import com.elmeza.media.MediaItems;
import com.elmeza.media.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import evratix.android.framework.utils.FileUtils;
import evratix.um.common.PathManager;

public class ImageCarmeraContinuousUtil {

	public static void Carmera_Continuous(Context context) {
		MediaManager.multiCamera(context, new MediaCallback() {

			@Override
			public void mediaCallback(boolean status, MediaItems mItems,
					MediaItem mItem) {
				// Only the item collection is used; the status flag and the single item are
				// ignored.
				makeNewPhoto(mItems);
			}
		});
	}

	private static File onCreateFilePath(String fileNameTemp) {
		String fileName;
		if (fileNameTemp.startsWith("IMG_")) {
			// replace removes every occurrence of the marker, not only the prefix; IMG_0001.jpg
			// becomes 0001.jpg.
			fileName = fileNameTemp.replace("IMG_", "");
		} else {
			fileName = fileNameTemp;
		}
		String path = String.format("%s%s", PathManager.getPhotosPath(),
				fileName);
		File file = new File(path);
		return file;
	}

	private static void makeNewPhoto(MediaItems mItems) {
		if (mItems == null || mItems.size() <= 0) {
			return;
		}
		ArrayList<File> fileList = new ArrayList<File>();
		if (fileList == null) {
			fileList = new ArrayList<File>();
		} else {
			fileList.clear();
		}

		for (MediaItem item : mItems) {
			File fileTemp = item.getFile();
			File file = onCreateFilePath(item.getDisplayName());
			// Resizing rewrites the source file, so it must finish before the copy.
			onActivityResult(fileTemp);
			FileUtils.copy(fileTemp, file);
			FileUtils.delete(fileTemp);
			fileList.add(file);
		}

		if (fileList.size() > 0) {
			AttachUtils.imageComplete(fileList);
		}
	}

	private static final int rateW = 480;
	private static final int rateH = 320;

	private static void onActivityResult(File file) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
			opts.inJustDecodeBounds = false;

			float inSampleSize = 1.0f;
			if (opts.outWidth < opts.outHeight) {
				inSampleSize = opts.outWidth / (float) rateW;
			} else {
				inSampleSize = opts.outWidth / (float) rateH;
			}

			if (inSampleSize < 1.0f) {
				inSampleSize = 1.0f;
			}

			// Large factors are pulled back to 6.8, which rounds to 7. A 4000x3000 shot gives
			// 12.5, so 7, while a 3000x4000 shot gives 6.25, so 6.
			if (inSampleSize > 8.0f) {
				inSampleSize = 6.8f;
			}

			BigDecimal d = new BigDecimal(String.valueOf(inSampleSize))
					.setScale(0, BigDecimal.ROUND_HALF_UP);
			int result = Integer.parseInt(String.valueOf(d));
			opts.inSampleSize = result;

			// 重新解码获取新的bitmap
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
					opts);
			if (bitmap == null) {
				return;
			}
			FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);

				bitmap.recycle();
				fos.flush();
			} finally {
				fos.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
