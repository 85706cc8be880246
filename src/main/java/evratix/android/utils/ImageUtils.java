/*
 * Builds a square icon bitmap: it copies the top region of a drawable resource, then draws a
 * number over it in outlined bold text, with colour and size set by the caller's arguments.
 */
package evratix.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class ImageUtils {

	public static Bitmap generateNumberIcon(Context mContext, int imageResId, int imageCountColor, int newsCount) {
		Bitmap iconBackground = BitmapFactory.decodeResource(mContext.getResources(), imageResId);
		int width = iconBackground.getWidth();
		// The output is sized from the background's width alone, and the drawing copies the
		// width-by-width region from its top-left corner.
		Bitmap mBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(mBitmap);
		Paint mPaint = new Paint();
		mPaint.setDither(true);// 获取更清晰的图像
		mPaint.setFilterBitmap(true);// 过滤一次
		Rect src = new Rect(0, 0, width, width);
		Rect dst = new Rect(0, 0, width, width);
		canvas.drawBitmap(iconBackground, src, dst, mPaint);

		Paint mPaintCount = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		// imageCountColor is a colour resource id, resolved through the resources rather than used
		// as an ARGB value.
		mPaintCount.setColor(mContext.getResources().getColor(imageCountColor));
		mPaintCount.setStyle(Paint.Style.STROKE);
		mPaintCount.setTypeface(Typeface.DEFAULT_BOLD);
		// Text size is two thirds of the width and the baseline is at five sixths; a 48-pixel icon
		// gets 32-pixel text starting at x 12 with its baseline at y 40.
		mPaintCount.setTextSize(width * 2 / 3.0f);// 字体的大小
		canvas.drawText(String.valueOf(newsCount), width / 4, width * 5 / 6, mPaintCount);// x, y.

		return mBitmap;
	}

}
