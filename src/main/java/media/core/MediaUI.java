/*
 * Activity that launches the device's camera or sound-recorder app and watches the media store for
 * files created while that app runs. onCreate reads mediaType from the Intent (0 or 1 means
 * camera, anything else audio), starts the external app through MediaHolder, records the newest
 * image, video and audio ids, and registers content observers. An observer acts only on an id
 * larger than the recorded one: it copies that file into the configured directory, optionally
 * compresses JPEGs, and hands the item to MediaUtils.callback. When the launched app returns,
 * finish unregisters the observers and reports through MediaUtils.complete whether any item was
 * delivered.
 */
package media.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import media.utils.MediaStoreUtils;
import media.utils.MediaUtils;

public class MediaUI extends Activity {

	MediaUI wThis = this;
	int mediaType = 0;
	/**
	 * Set once any item has been copied and delivered; finish passes it to MediaUtils.complete.
	 */
	boolean changed = false;
	/**
	 * Baseline ids; each observer accepts only ids numerically above its baseline and then
	 * advances it.
	 */
	String latestImageId;
	String latestVideoId;
	String latestAudioId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动模式
		mediaType = getIntent().getIntExtra("mediaType", 0);
		MediaHolder.start(wThis, mediaType);
		onCreate();
	}

	private void onCreate() {
		// Baselines are read before the observers are registered, so files already in the store
		// are never delivered.
		latestImageId = MediaStoreUtils.getLatestImageId(wThis);
		latestVideoId = MediaStoreUtils.getLatestVideoId(wThis);
		latestAudioId = MediaStoreUtils.getLatestAudioId(wThis);
		if (mediaType == 0 || mediaType == 1) {
			registerImage();
			registerVideo();
		} else {
			registerAudio();
		}
	}

	@Override
	public void finish() {
		// Unregisters the same observer set that onCreate registered, chosen by the same mediaType
		// test.
		if (mediaType == 0 || mediaType == 1) {
			getContentResolver().unregisterContentObserver(obImage);
			getContentResolver().unregisterContentObserver(obVideo);
		} else {
			getContentResolver().unregisterContentObserver(obAudio);
		}
		super.finish();
		MediaUtils.complete(changed);
		// reset runs after complete, so listeners are told the outcome before state is cleared.
		MediaUtils.reset();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the launched app, whatever its code, ends this activity.
		finish();
	}

	/**
	 * Created with no Handler, so onChange runs on a binder thread rather than the main thread.
	 */
	ContentObserver obImage = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			String id = MediaStoreUtils.getLatestImageId(wThis);
			if (!TextUtils.isEmpty(id) && !id.equals(latestImageId)) {
				// Ids compare as integers: with baseline 41, id 42 is delivered and becomes the
				// baseline, while a lower latest id, as after a deletion, is ignored.
				int latestValue = Integer.parseInt(latestImageId);
				int idValue = Integer.parseInt(id);
				if (idValue > latestValue) {
					latestImageId = id;
					String path = MediaStoreUtils.getImagePathById(wThis,
							id);
					callback(id, 0, path);
				}
			}
		}
	};

	ContentObserver obVideo = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			String id = MediaStoreUtils.getLatestVideoId(wThis);
			if (!TextUtils.isEmpty(id) && !id.equals(latestVideoId)) {
				// Same rule as images but on the video table; the item is delivered as type 1.
				int latestValue = Integer.parseInt(latestVideoId);
				int idValue = Integer.parseInt(id);
				if (idValue > latestValue) {
					latestVideoId = id;
					String path = MediaStoreUtils.getVideoPathById(wThis,
							id);
					callback(id, 1, path);
				}
			}
		}
	};

	ContentObserver obAudio = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			String id = MediaStoreUtils.getLatestAudioId(wThis);
			if (!TextUtils.isEmpty(id) && !id.equals(latestAudioId)) {
				// Same rule on the audio table; the item is delivered as type 2.
				int latestValue = Integer.parseInt(latestAudioId);
				int idValue = Integer.parseInt(id);
				if (idValue > latestValue) {
					latestAudioId = id;
					String path = MediaStoreUtils.getAudioPathById(wThis,
							id);
					callback(id, 2, path);
				}
			}
		}
	};

	private void registerImage() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// notifyForDescendants is true, so changes to single item URIs under the table also fire
		// the observer.
		getContentResolver().registerContentObserver(uri, true, obImage);
	}

	private void registerVideo() {
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		getContentResolver().registerContentObserver(uri, true, obVideo);
	}

	private void registerAudio() {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		getContentResolver().registerContentObserver(uri, true, obAudio);
	}

	private void callback(String id, int mediaType, String path) {
		try {
			MediaItem item = new MediaItem();
			item.id = id;
			item.mediaType = mediaType;
			item.path = path;
			item.file = new File(item.path);
			item.displayName = item.file.getName();
			// The image directory is the default; the switch overrides it per type, and only type
			// 0 can turn compression on.
			String dir = MediaConfiguration.mDirImage;
			boolean isCompress = false;
			switch (mediaType) {
			case 0:
				dir = MediaConfiguration.mDirImage;
				isCompress = MediaConfiguration.mIsCompress;
				break;
			case 1:
				// Videos fall back to the image directory when no video directory is set.
				if (TextUtils.isEmpty(MediaConfiguration.mDirVideo)) {
					dir = MediaConfiguration.mDirImage;
				} else {
					dir = MediaConfiguration.mDirVideo;
				}
				break;
			case 2:
				dir = MediaConfiguration.mDirAudio;
				break;
			}
			// The audio copy gets the mp3-style name only when the flag is set; otherwise the
			// source name is kept.
			if (MediaConfiguration.mChangeAudioName && mediaType == 2) {
				item.fileNew = new File(dir, item.getNewName());
			} else {
				item.fileNew = new File(dir, item.displayName);
			}
			MediaUtils.copy(item.file, item.fileNew);
			// The switch has only a default branch, so every media type takes this path.
			switch (mediaType) {
			default:
				item.pathNew = item.fileNew.getAbsolutePath();
				item.displayNameNew = item.fileNew.getName();
				// 压缩图片
				if (item.displayNameNew.endsWith("jpg") && isCompress) {
					MediaUtils.compress(item.fileNew);
				}
				MediaUtils.callback(item);
				changed = true;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds and launches the camera or recorder app; the component names found are cached in
	 * statics, so the package scan runs again only while they are empty.
	 */
	public static class MediaHolder {
		static String packageNameCamera = "";
		static String classNameCamera = "";
		static String packageNameAudio = "";
		static String classNameAudio = "";

		static int mediaType = 0;

		public static void start(Activity mActivity, int mediaType) {
			try {
				String packageName = "";
				String className = "";
				if (mediaType == 0 || mediaType == 1) {
					if (TextUtils.isEmpty(packageNameCamera)
							|| TextUtils.isEmpty(classNameCamera)) {
						getPackageInfo(mActivity, mediaType);
					}
					packageName = packageNameCamera;
					className = classNameCamera;
				} else if (mediaType == 2) {
					if (TextUtils.isEmpty(packageNameAudio)
							|| TextUtils.isEmpty(classNameAudio)) {
						getPackageInfo(mActivity, mediaType);
					}
					packageName = packageNameAudio;
					className = classNameAudio;
				}
				// When no matching app was found, nothing is started.
				if (!TextUtils.isEmpty(packageName)
						&& !TextUtils.isEmpty(className)) {
					Intent intent = new Intent("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					ComponentName cn = new ComponentName(packageName, className);
					intent.setComponent(cn);
					// Request code 1; onActivityResult finishes MediaUI whatever comes back.
					mActivity.startActivityForResult(intent, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public static void getPackageInfo(Activity mActivity, int mediaType) {
			try {
				PackageManager pm = mActivity.getPackageManager();// 获得PackageManager对象
				// Picks a package by its label, then asks for that package's launcher activities.
				List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
				PackageInfo pi = getPackageInfo(pm, mediaType, packageInfos);
				if (pi != null) {
					Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resolveIntent.setPackage(pi.packageName);
					List<ResolveInfo> apps = pm.queryIntentActivities(
							resolveIntent, 0);

					ResolveInfo ri;
					// With two or more launcher activities the second is taken, otherwise the
					// first; an empty list makes get(0) throw, the catch prints it, and the cached
					// names stay empty.
					if (apps.size() >= 2) {
						ri = apps.get(1);
					} else {
						ri = apps.get(0);
					}

					if (ri != null) {
						// The camera result serves both type 0 and type 1.
						if (mediaType == 0 || mediaType == 1) {
							packageNameCamera = ri.activityInfo.packageName;
							classNameCamera = ri.activityInfo.name;
						} else {
							packageNameAudio = ri.activityInfo.packageName;
							classNameAudio = ri.activityInfo.name;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private static PackageInfo getPackageInfo(PackageManager pm,
				int mediaType, List<PackageInfo> packageInfos) {
			PackageInfo pi = null;
			// The first pass matches labels containing any of the three camera terms; the gallery
			// terms are tried only if none matched, and the first match in installed order wins.
			if (mediaType == 0 || mediaType == 1) {
				for (PackageInfo pack : packageInfos) {
					String name = pack.applicationInfo.loadLabel(pm).toString();// 获得应用程序的Label
					if (name.indexOf("相机") >= 0 || name.indexOf("摄相机") >= 0
							|| name.indexOf("照相机") >= 0) {
						pi = pack;
						break;
					}
				}

				if (pi == null) {
					for (PackageInfo pack : packageInfos) {
						String name = pack.applicationInfo.loadLabel(pm)
								.toString();// 获得应用程序的Label
						if (name.indexOf("相册") >= 0 || name.indexOf("图库") >= 0) {
							pi = pack;
							break;
						}
					}
				}
			} else {
				// Audio matches the recorder term only; null is returned when no label matches.
				for (PackageInfo pack : packageInfos) {
					String name = pack.applicationInfo.loadLabel(pm).toString();// 获得应用程序的Label
					if (name.indexOf("录音机") >= 0) {
						pi = pack;
						break;
					}
				}
			}
			return pi;
		}
	}
}
