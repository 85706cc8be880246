/*
 * Runs the login screen. It fills the name and password boxes from saved settings and validates
 * them. On the login button it sends a LoginPara to ServiceHandle.login on a worker thread, which
 * reports back to the UI thread through winHandler as message 0 (result ready) or -1 (exception
 * text). On success the handler stores the LoginRes in Environments.CurUser, and setLogin saves or
 * clears the remembered credentials before starting ClientMain for a result; when ClientMain
 * returns, the process is killed. A second button asks for confirmation and then wipes local
 * cached data in the background under a non-cancelable progress dialog.
 */
package evratix.um.client.mian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;
import java.util.UUID;

import solnelia.um.client.work.R;

import ro.GetObInGridPara;
import ro.GetObInGridRes;
import ro.LoginPara;
import ro.LoginRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBase;
import evratix.um.cache.CacheClean;
import evratix.um.common.BatteryUtils;
import evratix.um.common.setting.Environments;
import evratix.um.common.setting.Settings;
import evratix.um.map.PartSettings;
import evratix.um.net.ServiceHandle;
import evratix.um.net.UmUdpService;

public class ClientLogin extends ActivityBase {
	private TextView btnClearCache;
	private Button btn_login;
	private EditText name;
	private EditText pwd;
	private LoginPara loginPara;
	private LoginRes loginRes;
	private boolean offLine = false;
	private boolean debug=false;
	private ClientLogin wThis=this;

	/**
	 * Bundle key under which the worker thread passes an exception message to handler case -1.
	 */
	public class WinHandlerMBDDataKey {
		public static final String ERROR_DESC = "ERROR_DESC";
	}

	@Override
	public boolean canCustomTitle() {
		return false;
	}

	private ClientLogin winThis = this;
	/**
	 * Callbacks run on the thread that created the activity, so results from the login thread
	 * reach the UI here; returning false for any other what code leaves the message to the
	 * Handler's own handling.
	 */
	private Handler winHandler = new Handler(new Handler.Callback() {// 线程返回

		@Override
		public boolean handleMessage(Message msg) {
			boolean isHandled = true;

			Bundle msgData = msg.getData();
			switch (msg.what) {
			case -1:
				MsgBox.show(ClientLogin.this,
						msgData.getString(WinHandlerMBDDataKey.ERROR_DESC));

				pBar.hide();
				break;
			case 0:
				// Case 0 covers both a null result and a rejected login, and only a rejected login
				// carries a server message; on success pBar stays up while ClientMain starts and
				// is dismissed in onDestroy.
				if (loginRes == null || !loginRes.isSuccess) {
					pBar.hide();
					if (loginRes != null)
						MsgBox.show(winThis, loginRes.errorMessage);
					else
						MsgBox.show(winThis, "网络故障！");
				} else {// 登录成功
					// Publishes the server's LoginRes globally before setLogin saves settings and
					// starts ClientMain.
					Environments.CurUser = loginRes;
					Environments.setCheckType();
					winThis.setLogin();
				}
				break;
			default:
				isHandled = false;
				break;
			}

			return isHandled;
		}

	});
	/**
	 * pBar is the logging-in dialog shown during onLogin; pDialog is the non-cancelable dialog
	 * shown while the cache is cleared.
	 */
	private ProgressDialog pBar = null;
	private ProgressDialog pDialog=null;
	/**
	 * Filled by setConfig with the default display's size, which is then copied into Environments.
	 */
	private DisplayMetrics dm = new DisplayMetrics();

	@Override
	public int getContentViewLayout() {
		return R.layout.client_login;
	}

	@Override
	public void onActivated() {
		// Passes true on entering the screen; setLogin and onBackPressed make the matching call
		// with false when leaving it.
		BatteryUtils.getBattery(winThis, true);
		name = (EditText) super.findViewById(R.id.name);
		pwd = (EditText) super.findViewById(R.id.pwd);
		ch_pwd = (CheckBox) super.findViewById(R.id.ch_pwd);
		
		btn_login = (Button) super.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(onClickListener);
		
		btnClearCache=(TextView) super.findViewById(R.id.btnClearCache);
		btnClearCache.setOnClickListener(onClickListener);

		pBar = DialogUtils.getDialogLogining(this);
		pDialog=new ProgressDialog(this);
		pDialog.setMessage("清理中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		// setConfig must run after the views are looked up, because it writes into name, pwd and
		// ch_pwd.
		setConfig();
		
		//如果帐号密码为空，则获得焦点
		String nameText=name.getText().toString().trim();
		// Focus goes to the first empty field: name if blank, else pwd if blank, else the
		// remember-password box, overriding the pwd focus that setConfig just requested.
		if(nameText.length()==0)
		{
			name.setFocusable(true);
			name.requestFocus();
			name.setFocusableInTouchMode(true);
		}
		else
		{
			String pwdText=pwd.getText().toString().trim();
			if(pwdText.length()==0)
			{
				pwd.setFocusable(true);
				pwd.requestFocus();
				pwd.setFocusableInTouchMode(true);
			}
			else
			{
				ch_pwd.setFocusable(true);
				ch_pwd.requestFocus();
				ch_pwd.setFocusableInTouchMode(true);
			}
		}
		
		// In debug mode the fields are prefilled, the box is checked and the UDP service is
		// pointed at a fixed host and port.
		if (debug) {
			name.setText("admin");
			pwd.setText("123");
			UmUdpService.initFinal("192.168.3.19", 4008);
			ch_pwd.setChecked(true);
		}
	}

	private void setConfig() {
            
		super.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Environments.WidthPixels = dm.widthPixels;
		Environments.HeightPixels = dm.heightPixels;

		// The last name is always restored when present; the password is restored only when
		// remembering was on, and then the box is checked so the choice carries into the next
		// save.
		if (Settings.getInstance().lastLoginName != null)
			name.setText(Settings.getInstance().lastLoginName.trim());
		
		if (Settings.getInstance().isRememberPwd&&Settings.getInstance().lastLoginPwd != null) {// 是否记住密码
			pwd.setText(Settings.getInstance().lastLoginPwd.trim());
			ch_pwd.setChecked(true);
		}
		pwd.setFocusable(true);
		pwd.setFocusableInTouchMode(true);
		pwd.requestFocus();
	}

	@Override
	public void onBackPressed() {
		BatteryUtils.getBattery(winThis, false);
		// Back ends the whole process rather than just finishing this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				// offLine selects a local login that builds its own user instead of calling the
				// server.
				if (offLine)
					offLineLogin();
				else
					onLogin();
				break;
			case R.id.btnClearCache:
				btnClearCacheDialog();
				break;
			}
		}
	};

	private void onLogin() {
		try {

			// checkUI shows its own message on failure, so nothing more happens here in that case.
			if (checkUI()) {
				pBar.show();

				// 从ui获取数据结构
				loginPara = new LoginPara();
				loginPara.pdaModel = Build.MODEL;
				loginPara.loginName = name.getText().toString().trim();
				loginPara.loginPassword = pwd.getText().toString().trim();
				loginPara.pdaUpdateSubType= "czt_lz";
				loginPara.pdaSoftwareVersion="1.6";
				// The network call runs off the UI thread; loginRes is assigned before
				// sendMessage, so handler case 0 reads the finished result.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						Bundle msgBundle = new Bundle();
						try {
							loginRes = ServiceHandle.login(loginPara);
							// Grid data is fetched only after a successful login and before the
							// message is sent, so Environments.obGrid is settled by the time
							// ClientMain starts.
							if (loginRes != null && loginRes.isSuccess)
								getGridInfo(loginRes);
							msg.what = 0;
						} catch (Exception ex) {
							msg.what = -1;
							msgBundle.putString(WinHandlerMBDDataKey.ERROR_DESC,
									ex.getMessage());
							msg.setData(msgBundle);
						}
						winHandler.sendMessage(msg);
					}
				});

				t.start();// 边程开始
			}
		}

		catch (Exception e) {
			pBar.hide();
			MsgBox.show(this, "登录失败:" + e.toString());

		}
	}

	/**
	 * Looks up the user's grid objects with the id and passportId from the login result; any
	 * exception or unsuccessful reply leaves Environments.obGrid unchanged, and the login still
	 * proceeds.
	 */
	private void getGridInfo(LoginRes loginRes2) {
		try {
			GetObInGridPara para = new GetObInGridPara();
			para.userId = loginRes2.id;
			para.passportId = loginRes2.passportId;
			GetObInGridRes res = ServiceHandle.GetObInGrid(para);
			if (res != null && res.isSuccess)
				Environments.obGrid = res.Datas;
		} catch (Exception e) {
		}
	}

	/**
	 * Skips the server: builds a LoginRes marked successful from fixed values and random UUIDs,
	 * sets a random ServiceHandle.passportId, stores the user in Environments and starts
	 * ClientMain without touching saved settings.
	 */
	public void offLineLogin() {
		Environments.LoginUser = new LoginPara();
		Environments.LoginUser.loginName = "4307";
		Environments.LoginUser.loginPassword = "123";
		Environments.LoginUser.pdaUpdateSubType= "czt_lz";
		Environments.LoginUser.pdaSoftwareVersion="1.6";
		LoginRes loginRes = new LoginRes();
		loginRes.checkIn = 1;
		loginRes.checkOut = 1;
		loginRes.communityId = UUID.randomUUID();
		loginRes.communityName = "测试";

		loginRes.customWorkgridCode = "测试";
		loginRes.customWorkGridId = (new Random()).nextInt();
		loginRes.districtId = UUID.randomUUID();
		loginRes.districtName = "测试";
		loginRes.gpsPeriod = 10000;
		loginRes.isSuccess = true;
		loginRes.name = "测试用户";
		loginRes.passportId = UUID.randomUUID();
		loginRes.phoneNumber = "13800138000";
		loginRes.sendPeriod = 120000;
		loginRes.streetId = UUID.randomUUID();
		loginRes.streetName = "测试";
		loginRes.versionName = "1.0.0";
		loginRes.versionResult = 0;

		ServiceHandle.passportId = UUID.randomUUID();

		Environments.CurUser = loginRes;// 测试帐号

		Intent intent = new Intent();
		intent.setClass(this, ClientMain.class);
		this.startActivityForResult(intent, 0);
	}

	/**
	 * Called from handler case 0 after a successful login. With the box checked, the trimmed name
	 * and password are saved and remembering is on; unchecked, both become empty strings and
	 * remembering is off. writeData persists either choice before ClientMain starts.
	 */
	private void setLogin() {
		BatteryUtils.getBattery(winThis, false);
		PartSettings.streetNameChanged();

		if (ch_pwd.isChecked()) {
			Settings.getInstance().isRememberPwd = true;
			Settings.getInstance().lastLoginPwd = pwd.getText().toString().trim();
			Settings.getInstance().lastLoginName = name.getText().toString()
					.trim();

		} else {
			Settings.getInstance().isRememberPwd = false;
			Settings.getInstance().lastLoginPwd = "";
			Settings.getInstance().lastLoginName = "";
		}
		Settings.writeData();// 保持文件

		// loginPara is the request built in onLogin, kept globally as the current login.
		Environments.LoginUser = loginPara;
		Intent intent = new Intent();
		intent.setClass(this, ClientMain.class);
		// Started for a result so that onActivityResult runs here when ClientMain finishes.
		this.startActivityForResult(intent, 0);
	}

	/**
	 * Debug mode skips validation; otherwise the name is checked before the password, so only the
	 * first empty field is reported.
	 */
	private boolean checkUI() {
		if (debug)
			return true;

		else if (name.getText().length() <= 0) {
			MsgBox.show(this, "帐号不能为空。");
			return false;
		} else if (pwd.getText().length() <= 0) {
			MsgBox.show(this, "密码不能为空。");
			return false;
		}

		return true;
	}

	@Override
	public void onDestroy() {
		if (pBar != null)
			pBar.dismiss();

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from ClientMain, whatever the result code, closes this screen and kills the
		// process.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(0, this.id_set, this.id_set, "设置");

		return true;
	}

	/**
	 * Used both as the menu item id and as a case label, which compiles because a private final
	 * int set to a constant is a compile-time constant.
	 */
	private final int id_set = 0;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case id_set: {
			Intent intent = new Intent();
			intent.setClass(this, ClientSet.class);
			this.startActivity(intent);
		}
			break;
		}

		return true;
	}
	private CheckBox ch_pwd;

	/**
	 * Only the positive button starts the clean, and it dismisses the confirmation before the task
	 * shows pDialog.
	 */
	private void btnClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(wThis);
		builder.setMessage("确认要删除所有  处置通账号的 本地历史记录、照片、录音、视频？");
		builder.setTitle("清空缓存");

		// 添加选择按钮并注册监听
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The string argument is not read by doInBackground.
				new CleanCacheAsyncTask().execute(new String[]{"start"});
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread around CacheClean.cleanAll on a
	 * background thread, so pDialog blocks input only while the clean runs.
	 */
	private class CleanCacheAsyncTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... arg0) {
			CacheClean.cleanAll();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}
		
	}

}
