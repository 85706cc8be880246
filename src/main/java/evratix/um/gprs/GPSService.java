package evratix.um.gprs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import evratix.um.upload.core.UploadManager;

/**
 * 后台服务：GPS采集与发送、消息采集、心跳，以及上传通知
 */
public class GPSService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		ServiceManager.start(this);
		UploadManager.onCreate(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
