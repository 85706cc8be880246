/*
 * Copies a Bitmap's pixels into an int array for native image calls and returns null for a null
 * bitmap.
 */
package evratix.metagis.drawing;

import android.graphics.Bitmap;

public final class DrawingUtility {
	public static int[] getBitmapPixels(Bitmap bitmap)
	{
		int[] pixels = null;
		if (bitmap != null)
		{
			// One int per pixel, row after row with a stride equal to the width, so a 4x3 bitmap
			// gives 12 entries.
			pixels = new int[bitmap.getWidth()*bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		return pixels;
	}
}
