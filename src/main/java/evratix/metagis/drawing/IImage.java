/*
 * Contract for a disposable image whose Bitmap can be loaded from a file, stream, byte range or
 * Android resource, or set and read directly.
 */
package evratix.metagis.drawing;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.InputStream;

import evratix.framework.system.IDisposable;

public interface IImage extends IDisposable {
	void createFromFile(String filename);
	void createFromStream(InputStream stream);
	void createFromBuffer(byte[] buffer, int offset, int length);
	void createFromResource(Resources res, int resId);
	Bitmap getBitmap();
	void setBitmap(Bitmap value);
}
