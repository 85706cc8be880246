/*
 * Starts the capture, add and view screens for attachments and hands their results back through
 * listeners kept in static fields, so one caller at a time is served. image stores the photo
 * listener before it launches the camera screen, which later calls imageComplete. Before opening
 * an add screen, the nested add class records the listener and the names of the attachments
 * already present. That screen can test names with contains, drop them with remove, and deliver
 * its result once through onAttachCompleted.
 */
package attach;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import ro.AttachInfo;
import ro.AttachInfoCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.TextUtils;

public class AttachUtils {

	public static void image(Context mContext,
			ImageCompleteListener mImageCompleteListener) {
		setOnImageCompleteListener(mImageCompleteListener);
		Intent intent = new Intent();
		intent.setClass(mContext, ImageCarmera.class);
		mContext.startActivity(intent);
	}

	/**
	 * Stays set after a delivery, so later imageComplete calls reach the same listener until image
	 * replaces it.
	 */
	private static ImageCompleteListener mImageCompleteListener;

	public static void imageComplete(String path, File file) {
		if (mImageCompleteListener != null) {
			mImageCompleteListener.imageComplete(path, file);
		}
	}

	public static void imageComplete(ArrayList<File> fileList) {
		if (mImageCompleteListener != null) {
			mImageCompleteListener.imageComplete(fileList);
		}
	}

	private static void setOnImageCompleteListener(
			ImageCompleteListener mImageCompleteListener) {
		AttachUtils.mImageCompleteListener = mImageCompleteListener;
	}

	public static void showImage(Context mContext, String path) {
		if (TextUtils.isEmpty(path) == false) {
			showImage(mContext, new File(path));
		}

	}

	/**
	 * A null context or file does nothing, and a missing file shows a short notice. Launch errors
	 * are shown in a message box instead of being thrown.
	 */
	public static void showImage(Context mContext, File file) {
		if (mContext == null || file == null) {
			return;
		}
		try {
			if (file.exists() == false) {
				MsgBox.makeTextSHORT(mContext, "文件不存在");
				return;
			}
			Intent intent = new Intent();
			// Needed because the context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(file);
			intent.setDataAndType(data, "image/*");
			mContext.startActivity(intent);
		} catch (Exception e) {
			MsgBox.show(mContext, e.getMessage());
		}

	}

	public static class add {

		private static StringGroup mStringGroup = new StringGroup();

		public static void addImage(Context mContext,
				AttachInfoCollection attachs,
				OnAttachCompletedListener onAttachCompletedListener) {
			clique(attachs, onAttachCompletedListener);
			Intent intent = new Intent();
			intent.setClass(mContext, UIAddImage.class);
			mContext.startActivity(intent);
		}

		public static void addVideo(Context mContext,
				AttachInfoCollection attachs,
				OnAttachCompletedListener onAttachCompletedListener) {
			clique(attachs, onAttachCompletedListener);
			Intent intent = new Intent();
			intent.setClass(mContext, UIAddVideo.class);
			mContext.startActivity(intent);
		}

		public static void addAudio(Context mContext,
				AttachInfoCollection attachs,
				OnAttachCompletedListener onAttachCompletedListener) {
			clique(attachs, onAttachCompletedListener);
			Intent intent = new Intent();
			intent.setClass(mContext, UIAddAudio.class);
			mContext.startActivity(intent);
		}

		/**
		 * Iterating attachs requires it to be non-null; names keep their own case and are compared
		 * later ignoring case.
		 */
		private static void clique(AttachInfoCollection attachs,
				OnAttachCompletedListener onAttachCompletedListener) {
			mOnAttachCompletedListener = onAttachCompletedListener;
			mStringGroup.clear();
			for (AttachInfo attachInfo : attachs) {
				mStringGroup.add(attachInfo.getName());
			}
		}

		public static void remove(AttachItem attachItem) {
			for (String item : mStringGroup) {
				if (item.equalsIgnoreCase(attachItem.getName())) {
					// Returning right after the removal ends the for-each loop before its iterator
					// is used again, which would throw on a list changed mid-loop.
					mStringGroup.remove(item);
					return;
				}
			}
		}

		private static OnAttachCompletedListener mOnAttachCompletedListener;

		public static void onAttachCompleted(AttachItems objects) {
			if (mOnAttachCompletedListener != null) {
				mOnAttachCompletedListener.onAttachCompleted(objects);
				// Cleared after one delivery, so repeated calls do nothing until another add call
				// sets a listener.
				mOnAttachCompletedListener = null;
			}
		}

		public static boolean contains(AttachItem attachItem) {
			return contains(attachItem.getName());
		}

		public static boolean contains(String fileName) {
			for (String item : mStringGroup) {
				if (item.equalsIgnoreCase(fileName)) {
					return true;
				}
			}
			return false;
		}
	}

}
