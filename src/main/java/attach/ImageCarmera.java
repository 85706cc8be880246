/*
 * Takes photos with the system camera one after another, shrinks each one and saves it in the
 * photos folder under a timestamp name. When the user comes back without a new photo, the list of
 * saved files goes to AttachUtils. Each shot first goes to a file in a temp folder; after it is
 * resized in place, it is copied to the final path and the temp file is deleted. onCreate() picks
 * fresh names and clears the temp folder, and onResume relaunches the camera, so each returned
 * photo leads straight to the next shot.
 */
package attach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import evratix.android.framework.utils.FileUtils;
import evratix.um.common.PathManager;

public class ImageCarmera extends Activity {

	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");
	private int rateW = 480;
	private int rateH = 320;
	private String path;
	private String pathTemp;
	private File file;
	private File fileTemp;
	private Calendar mCalendar;
	private ArrayList<File> fileList = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the one after a camera result, which is what chains the
		// shots together.
		onCreateCarmera();
	}

	private void onCreate() {
		// 初始化临时文件夹
		PathManager.clearPhotosTemp();
		// 获取名称
		mCalendar = Calendar.getInstance();
		Date mDate = mCalendar.getTime();
		String fileName = sdf.format(mDate);
		fileName = String.format("%s.jpg", fileName);
		// 设置文件
		path = String.format("%s%s", PathManager.getPhotosPath(), fileName);
		// 临时文件路径
		pathTemp = String.format("%s%s", PathManager.getPhotosTemp(), fileName);
		file = new File(path);
		fileTemp = new File(pathTemp);
	}

	private void onCreateCarmera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileTemp));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Always runs in continuous mode. Whether a photo was taken is judged only by the temp
		// file holding data, not by resultCode: the platform creates the file empty before the
		// camera starts.
		onActivityResult(true);
	}

	private void onActivityResult() {
		onActivityResult(false);
	}

	private void onActivityResult(boolean isContinuous) {
		boolean isPhoto = fileTemp != null && fileTemp.length() > 0;

		if (isPhoto) {

			onActivityResult(fileTemp);
			FileUtils.copy(fileTemp, file);
			FileUtils.delete(fileTemp);
			if (isContinuous) {
				fileList.add(file);
				// Fresh names keep the next shot from overwriting this one; this step also clears
				// the temp folder.
				onCreate();
			} else {
				AttachUtils.imageComplete(path, file);
				finish();
			}

		} else if (isPhoto == false && isContinuous) {
			// Only a non-empty batch is reported; the activity closes either way.
			if (fileList.size() > 0) {
				AttachUtils.imageComplete(fileList);
			}
			finish();
		} else if (isPhoto == false && isContinuous == false) {
			finish();
		}
	}

	private void onActivityResult(File file) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
			opts.inJustDecodeBounds = false;

			float inSampleSize = 1.0f;
			// Portrait images divide width by 480 and others by 320; the result is held at 1 or
			// more and rounded half up. A 3000x4000 shot gives 6.25, so 6; a 4000x3000 shot gives
			// 12.5, so 13.
			if (opts.outWidth < opts.outHeight) {
				inSampleSize = opts.outWidth / (float) rateW;
			} else {
				inSampleSize = opts.outWidth / (float) rateH;
			}

			if (inSampleSize < 1.0f) {
				inSampleSize = 1.0f;
			}

			BigDecimal d = new BigDecimal(String.valueOf(inSampleSize))
					.setScale(0, BigDecimal.ROUND_HALF_UP);
			int result = Integer.parseInt(String.valueOf(d));
			opts.inSampleSize = result;

			// 重新解码获取新的bitmap
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
					opts);
			// If decoding fails, the file is left as taken. Exceptions are printed and swallowed,
			// so the caller still copies whatever is on disk.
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
