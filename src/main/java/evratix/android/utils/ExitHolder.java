/*
 * Supports pressing back twice to exit. The first press sets a volatile flag, and a private
 * HandlerThread clears it one second later. A second press inside that window finds the flag set,
 * and the nested Test activity then finishes.
 */
package evratix.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * @description: 程序双击返回退出，方便使用。
 */
public class ExitHolder {
	private volatile boolean isExit = false;

	private Runnable task = new Runnable() {
		public void run() {
			isExit = false;
		}
	};

	/* 一秒钟后重置退出标志 */
	public void doExitInOneSecond() {
		isExit = true;
		// Each call starts a new thread, and that thread quits itself right after resetting the
		// flag.
		final HandlerThread th = new HandlerThread("doTask"); // 创建一个HandlerThread并启动它
		th.start();
		Handler mHandler = new Handler(th.getLooper()); // 使用HandlerThread的Looper对象创建Handler
		mHandler.postDelayed(new Runnable() {
			public void run() {
				task.run();
				th.quit();
			}
		}, 1000);
	}

	public boolean isExit() {
		return isExit;
	}

	public void setExit(boolean isExit) {
		this.isExit = isExit;
	}

	/**
	 * 样例。
	 * 
	 */
	class Test extends Activity {
		ExitHolder exit = new ExitHolder();

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag;
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 按退出键

				pressAgainExit();
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}

		private void pressAgainExit() {
			// The first press shows the prompt and opens the one-second window; a press inside it
			// finishes the activity.
			if (exit.isExit()) {
				finish();
			} else {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序", 1000).show();
				exit.doExitInOneSecond();
			}
		}
	}
}
