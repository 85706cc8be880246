/*
 * Hosts the main screen after login. On activation it records itself in the static wThis, sets up
 * MainTool, starts GPS transfer, the device helper and the GPS service, and runs GetTaskCount.
 * Back and the exit menu item both open UIExit for a result. An OK result runs closed, which stops
 * those services, clears temp paths, closes the database and finishes; finishing returns control
 * to ClientLogin's onActivityResult.
 */
package evratix.um.client.mian;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import solnelia.um.client.work.R;

import evratix.um.app.UniversalImageLoader;

import evratix.android.core.Device;
import evratix.android.core.MsgBox;
import evratix.android.framework.notify.NotifyHolder;
import evratix.um.app.ActivityBase;
import evratix.um.cache.DBSDHelper;
import evratix.um.common.GpsTransfer;
import evratix.um.common.PathManager;
import evratix.um.common.setting.Environments;
import evratix.um.gprs.GPSServiceManager;

public class ClientMain extends ActivityBase {
	/**
	 * Static handle to the live instance, set in onActivated so other code can reach this screen.
	 */
	public static ClientMain wThis;
	private MainTool mainTool;

	public ClientMain() {
		
	}

	@Override
	public boolean canCustomTitle() {
		return false;
	}

	public int getContentViewLayout() {
		return R.layout.ui_main;
	}

	@Override
	public void onActivated() {
		ClientMain.wThis=this;
		Environments.MODEL=Build.MODEL;
		
		mainTool=new MainTool(this);
		mainTool.onActivated();

		openGPS();
		
		GPSServiceManager.start(this);
		new GetTaskCount().execute();
	}


	private void openGPS() {
		GpsTransfer.start(this);

		Device.initialize(this, R.drawable.msg);
	}
	
	/**
	 * id_exit serves as both the menu item id and the case label in onOptionsItemSelected.
	 */
	private final int id_exit = 0;
	private final int id_gps = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.addSubMenu(0, this.id_exit, this.id_exit, "退出系统");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) {
		case id_exit:
			this.onClosing2();
			break;
		}
		
		return true;
	}


	@Override
	public void onBackPressed() {
		onClosing2();
	}

	private void onClosing2() {
		Intent intent=new Intent();
		intent.setClass(this, UIExit.class);
		this.startActivityForResult(intent, 0);
	}
	
	/**
	 * Another exit path: a non-cancelable yes/no dialog whose yes runs closed; the key listener
	 * consumes the search key so that key does nothing while the dialog is open.
	 */
	protected void onClosing() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(MsgBox.title);
		dialog.setCancelable(false);
		dialog.setMessage("确定退出系统？");
		dialog.setPositiveButton("是", listenerYes);
		dialog.setNegativeButton("否", null);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				switch(keyCode)
				{
				case KeyEvent.KEYCODE_SEARCH:
					return true;
				}
				
				return false;
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from UIExit shuts down; any other result leaves this screen running.
		if (resultCode == RESULT_OK)
			closed();
	}

	private DialogInterface.OnClickListener listenerYes = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			closed();
		}
	};

	/**
	 * Stops what onActivated started, plus temp files and the database, before finish.
	 */
	void closed() {
		GPSServiceManager.stop(this);
		PathManager.clearTemp();
		DBSDHelper.close();
		GpsTransfer.stop();
		finish();
		
		
	}
	
	@Override
	protected void onRestart() {
		// The image loader is torn down each time the screen restarts after being stopped.
		UniversalImageLoader.onDestroy();			
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Removes mainTool from NotifyHolder's listeners before the activity is destroyed.
		NotifyHolder.value.removeOnNotifyClientListener(mainTool);
		super.onDestroy();
	}
}
