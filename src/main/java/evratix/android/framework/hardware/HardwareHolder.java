/*
 * Launches the system capture of an image, video or audio clip, returns the result through a
 * one-shot listener, and opens existing files in a viewer app. The static value instance holds the
 * capture settings and the pending request. handle stores the listener and a new HardwareValue
 * there, then starts UIHardware, which reads them back and later calls onCompleted. onCompleted
 * invokes the stored listener and clears it, so later calls do nothing until handle runs again.
 */
package evratix.android.framework.hardware;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Comparator;

/**
 * 硬件调用处理类
 */
public final class HardwareHolder
{
	/**
	 * 当前实例
	 */
	public static HardwareHolder value=new HardwareHolder();

	//#region Field
	public OnCompletedListener onCompletedListener=null;
	
	/**
	 * Reset by handle. UIHardware sets it on its first creation; if it finds it already true, it
	 * skips the capture and finalises instead.
	 */
	public boolean	isStarted=false;
	/**
	 * Request that UIHardware reads back; each handle call replaces it.
	 */
	public HardwareValue hardwareValue=null;

	//SD卡根路径
	public String sdcard;

	//拍照方向设置 默认不设置
	public OrientationType 	orientationType=OrientationType.none;
	//图片质量 默认100
	public int quality=100;
	//是否压缩 默认压缩
	public boolean isCompress=true;

	//图片输出分辨率（宽）
	public int outWidth=240;
	//图片输出分辨率（高）
	public int outHeight=320;
	//是否删除SD卡中的数据
	public boolean delsdFile=true;
	//#endregion

	//#region hardware Core
	/**
	 * 处理图片
	 */
	public void handleImage(Context mContext,String directory, OnCompletedListener onCompletedListener) {
		this.handle(mContext,directory, HardwareType.image, onCompletedListener);
	}

	/**
	 * 处理视频
	 */
	public void handleVideo(Context mContext,String directory, OnCompletedListener onCompletedListener) {
		this.handle(mContext, directory, HardwareType.video, onCompletedListener);
	}
	/**
	 * 处理声音
	 */
	public void handleSound(Context mContext,String directory, OnCompletedListener onCompletedListener) {
		this.handle(mContext,directory, HardwareType.audio, onCompletedListener);
	}
	/**
	 * 处理硬件
	 * @param directory
	 * @param hardType
	 * @param onCompletedListener
	 */
	public void handle(Context mContext,String directory, HardwareType hardType, OnCompletedListener onCompletedListener) {
		// Must be cleared before the launch, or UIHardware would finalise instead of starting a
		// capture.
		isStarted=false;
		this.onCompletedListener=onCompletedListener;
		HardwareValue value=new HardwareValue(directory,hardType);
		value.sdcard=this.sdcard;
		this.hardwareValue=value;
		Intent intent=new Intent();
		intent.setClass(mContext, UIHardware.class);
		mContext.startActivity(intent);
	}

	/**
	 * 执行完成
	 * @param hardwareValue
	 */
	public void onCompleted(HardwareValue hardwareValue) {
		if (this.onCompletedListener != null) {
			this.onCompletedListener.onCompleted(hardwareValue);
			// Cleared so that each handle call notifies the listener at most once.
			this.onCompletedListener = null;
		}
	}
	//#endregion

	//#region hardware preview
	/**
	 * 预览图片
	 */
	public void previewImage(Context mContext,String fileName) {
		this.preview(mContext,fileName, "image/*");
	}
	
	/**
	 * 预览视频
	 */
	public void previewVideo(Context mContext,String fileName) {
		this.preview(mContext,fileName, "video/*");
	}
	
	/**
	 * 预览声音
	 */
	public void previewSound(Context mContext,String fileName) {
		this.preview(mContext,fileName, "audio/*");
	}
	
	private void preview(Context mContext,String fileName, String type) {
		Intent intent=new Intent();
		// Needed when the Context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri data=Uri.fromFile(new File(fileName));
		intent.setDataAndType(data, type);
		mContext.startActivity(intent);
	}
	//#endregion
	
	/**
	 * 获取SD卡中最新拍摄的图片，当前始终返回 null
	 */
	public File getLastImageFromDCIMCamera() {
		return null;
	}
	/**
	 * 按修改时间倒序比较文件
	 */
	public class FileComparator implements Comparator<File>
	{
		@Override
		public  int compare(File arg0, File arg1) {
			Long time1 = arg0.lastModified();
			Long time2 = arg1.lastModified();
			// Newest first: times 200 and 100 give -1, times 100 and 200 give 1, and equal times
			// give 0.
			return time1 < time2 ? 1 : (time1 > time2 ? -1 : 0);
		}
	}
}
