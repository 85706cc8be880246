/*
 * Keeps an Android Bitmap and a native image handle in step. The constructor creates the native
 * image from the bitmap's pixels, and each load or setBitmap call decodes or takes a Bitmap,
 * stores it and pushes its pixels to the native side through setBitmapInternal. The public
 * instance methods check disposal first. createImage wraps an existing native handle, reusing a
 * wrapper when fromHandle finds one.
 */
package evratix.metagis.drawing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import evratix.metagis.system.GlobalRefObject;

public class Image extends GlobalRefObject implements IImage {	
	private Bitmap mBitmap;
	
	public Image(){
		this(null);
	}
	
	public Image(Bitmap bitmap){
		// A null bitmap sends null pixels and a 0x0 size to the native create call.
		super(NativeMethods.imageCreate(DrawingUtility.getBitmapPixels(bitmap), bitmap==null?0:bitmap.getWidth(), bitmap==null?0:bitmap.getHeight()), false);		
		mBitmap = bitmap;
	}
	
	/**
	 * Wraps an existing native image, so mBitmap starts as null here.
	 */
	protected Image(int hImage, boolean addRef) {
		super(hImage, addRef);
	}
	
	public static IImage createImage(int hImage){		
		if (!isValidHandle(hImage))
		{
			return null;
		}	
		
		IImage image = (IImage)fromHandle(hImage);
		if (image == null)
		{
			image = new Image(hImage, true);
		}
		return image;
	}

	@Override
	public void createFromFile(String filename) {
		checkDisposed();		
		Bitmap bitmap = BitmapFactory.decodeFile(filename);
		setBitmapInternal(bitmap);
	}

	@Override
	public void createFromStream(InputStream stream) {
		checkDisposed();		
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		setBitmapInternal(bitmap);
	}

	@Override
	public void createFromBuffer(byte[] buffer, int offset, int length) {
		checkDisposed();		
		Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, offset, length);
		setBitmapInternal(bitmap);
	}

	@Override
	public void createFromResource(Resources res, int resId) {
		checkDisposed();		
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		setBitmapInternal(bitmap);
	}

	@Override
	public Bitmap getBitmap() {
		checkDisposed();
		return mBitmap;
	}

	@Override
	public void setBitmap(Bitmap value) {
		checkDisposed();
		
		setBitmapInternal(value);		
	}
	
	private void setBitmapInternal(Bitmap value)
	{		
		// Setting the same Bitmap instance again skips the pixel copy. A failed BitmapFactory
		// decode returns null, which clears mBitmap and sends a 0x0 size, unless mBitmap was
		// already null.
		if (mBitmap != value)
		{
			mBitmap = value;			
			int[] pixels = DrawingUtility.getBitmapPixels(value);			
			NativeMethods.imageSetBitmap(mHandle, pixels, value==null?0:value.getWidth(), value==null?0:value.getHeight());
		}
	}	
}
