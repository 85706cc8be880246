/*
 * Carries one capture request from HardwareHolder to UIHardware and moves the captured file into
 * its target directory. For images, the constructor reserves a timestamped .jpg under the storage
 * root for the camera to write to. renameTo then optionally downsamples, rotates and re-encodes
 * that file, copies it into directory and deletes the temp file. Size, quality and orientation are
 * read from the shared HardwareHolder instance while compressing, so they apply as set at that
 * moment.
 */
package evratix.android.framework.hardware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import evratix.android.framework.utils.FileUtils;

/**
 * 硬件操作临时数据传递类
 */
public class HardwareValue implements Serializable{

	public final String nameFormat="yyyyMMdd_HHmmss";
	
	/**
	 * 临时文件保存路径
	 */
	public File fileTemp;
	/**
	 * 文件保存路径
	 */
	public File resultFile=null;
	/**
	 * 文件保存路径
	 */
	public String directory;
	
	public HardwareType hardwareType=HardwareType.image;
	/**
	 * SD卡路径
	 */
	public String sdcard="";
	public HardwareValue() {
		
	}
	public HardwareValue(String directory,HardwareType hardwareType) {
		this.directory=directory;
		this.hardwareType=hardwareType;
		this.sdcard=HardwareHolder.value.sdcard;
		if (hardwareType==HardwareType.image) {
			// Only images get a path up front. For audio and video, fileTemp stays null until
			// UIHardware sets it to the recorder's file.
			this.fileTemp=this.getImageFile();
		}
	}

	
	/**
	 * 获取临时图片存储路径
	 */
	public File getImageFile() {
		// Temp images go under "<sdcard>/evratix/temp"; the mkdirs result is not checked.
		File temp = new File(sdcard, "evratix/temp");
		if (!temp.exists()){
			temp.mkdirs();
		}
		String name=this.getName()+".jpg";
		File file=new File(temp,name);
		return file;
		
	}
	public String getName() {
    	Date date = Calendar.getInstance().getTime();
    	SimpleDateFormat sdf = new SimpleDateFormat(this.nameFormat);
		return sdf.format(date);
    }
	/**
	 * 完成重命名
	 */
	public void renameTo() {
		// Compression rewrites the temp file in place before the copy, so the copy gets the
		// re-encoded JPEG.
		if (this.hardwareType==HardwareType.image && HardwareHolder.value.isCompress) {
			this.compress(this.fileTemp);
		}
		this.resultFile=new File(this.directory,this.fileTemp.getName());
		if (this.hardwareType==HardwareType.audio) {
			Date date =new Date(this.fileTemp.lastModified());
	    	SimpleDateFormat sdf = new SimpleDateFormat(this.nameFormat);
	    	String name = sdf.format(date);
	    	// Audio is named from the recorded file's last-modified time plus its own extension,
	    	// so clip.amr becomes <timestamp>.amr. A name with no dot yields a one-element array,
	    	// so the whole name is used as the extension.
	    	String[] strs = this.fileTemp.getName().split("\\.");
	    	String ex = strs[strs.length - 1];
			name = String.format("%s.%s", name, ex);
	    	this.resultFile=new File(this.directory,name);
		}
		FileUtils.copy(this.fileTemp, this.resultFile);
		FileUtils.delete(this.fileTemp);
	}
	
	/**
	 * 复制文件
	 */
	public boolean copyTo(File in, File out) {
		try {
			boolean result=true;
			int count=0;
			byte[] buffer=new byte[1024];
		 
			try (FileInputStream fInputStream = new FileInputStream(in);
					FileOutputStream fOutputStream = new FileOutputStream(out)) {
				// Reads 1 KB chunks until read stops returning a positive count. Both streams
				// close even on failure, and any exception yields false.
				while ((count=fInputStream.read(buffer))>0) {
					fOutputStream.write(buffer, 0, count);
				}
			}
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 压缩图片
	 */
	public boolean compress(File file) {
		boolean result=true;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// This first pass only fills outWidth and outHeight, without decoding pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
			opts.inJustDecodeBounds = false;
			float val=0f;
			if (opts.outWidth<opts.outHeight) {
				val=((float)opts.outHeight)/HardwareHolder.value.outWidth;
			}else {
				val=((float)opts.outWidth)/HardwareHolder.value.outWidth;
			}
			// The longer side divided by the configured outWidth gives the sample factor. For
			// example, a 3000x4000 photo with outWidth 240 gives 16.67, which rounds half-up to
			// 17. Images smaller than that clamp to 1, meaning no downsampling.
			if (val<1f) {
				val=1f;
			}
			//四舍五入值
			BigDecimal b=new BigDecimal(String.valueOf(val));  
			BigDecimal one=b.setScale(0,BigDecimal.ROUND_HALF_UP); 
			opts.inSampleSize = Integer.parseInt(String.valueOf(one));
			Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(),opts);
			Matrix matrix = new Matrix();
		
			// outWidth and outHeight still hold the original size. Landscape images are rotated 90
			// degrees for vertical, portrait ones -90 degrees for horizontal, and none keeps the
			// decoded bitmap.
			if (HardwareHolder.value.orientationType==OrientationType.vertical) {
				if (opts.outWidth>opts.outHeight){
					matrix.postRotate(90);
					bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
				}
			} else if (HardwareHolder.value.orientationType==OrientationType.horizontal) {
				if (opts.outWidth<opts.outHeight){
					matrix.postRotate(-90);
					bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
				}
			 
			}
			// Encodes into a sibling .tmp file and renames it over the source, so a failed encode
			// leaves the original image intact and returns false.
			File tmp = new File(file.getAbsolutePath() + ".tmp");
			boolean written;
			try (FileOutputStream fos = new FileOutputStream(tmp)) {
				written = bmp.compress(Bitmap.CompressFormat.JPEG, HardwareHolder.value.quality, fos);
				fos.flush();
			} catch (Exception e) {
				tmp.delete();
				throw e;
			}
			if (!written || !tmp.renameTo(file.getAbsoluteFile())) {
				tmp.delete();
				result=false;
			}
			if (bmp!=null) {
				bmp.recycle();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result=false;
		}
		return result;
	}
}
