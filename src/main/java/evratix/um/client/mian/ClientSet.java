package evratix.um.client.mian;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import solnelia.um.client.work.R;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBase;
import evratix.um.common.setting.SettingInfo;
import evratix.um.common.setting.Settings;
import evratix.um.net.UmUdpService;

/**
 * 设置：服务器地址与端口、网格判断、周边半径与经纬度。
 */
public class ClientSet extends ActivityBase {

	private EditText txtIP;
	private EditText txtPort;
	private CheckBox cbJudge;
	private EditText txtRadius;
	private EditText txtLat;
	private EditText txtLon;

	@Override
	public int getContentViewLayout() {
		return R.layout.ui_set;
	}

	@Override
	public void onActivated() {
		txtIP = (EditText) findViewById(R.id.txtIP);
		txtPort = (EditText) findViewById(R.id.txtPort);
		cbJudge = (CheckBox) findViewById(R.id.cbJudge);
		txtRadius = (EditText) findViewById(R.id.txtRadius);
		txtLat = (EditText) findViewById(R.id.txtLat);
		txtLon = (EditText) findViewById(R.id.txtLon);

		SettingInfo setting = Settings.getInstance();
		txtIP.setText(setting.udpIp);
		txtPort.setText(String.valueOf(setting.udpPort));
		cbJudge.setChecked(setting.isJudgeGrid == 1);
		txtRadius.setText(String.valueOf(setting.soso_radius));
		txtLat.setText(String.valueOf(setting.soso_lat));
		txtLon.setText(String.valueOf(setting.soso_lon));

		Button btnSave = (Button) findViewById(R.id.uiUnKnown);
		btnSave.setText("保存");
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		try {
			if (TextUtils.isEmpty(txtIP.getText()) || TextUtils.isEmpty(txtPort.getText())) {
				MsgBox.show(this, "服务器地址和端口不能为空");
				return;
			}
			int port = Integer.parseInt(txtPort.getText().toString().trim());
			int radius = Integer.parseInt(txtRadius.getText().toString().trim());
			double lat = Double.parseDouble(txtLat.getText().toString().trim());
			double lon = Double.parseDouble(txtLon.getText().toString().trim());
			if (port < 1 || port > 65535) {
				MsgBox.show(this, "请输入正确的数字");
				return;
			}
			SettingInfo setting = Settings.getInstance();
			setting.udpIp = txtIP.getText().toString().trim();
			setting.udpPort = port;
			setting.isJudgeGrid = cbJudge.isChecked() ? 1 : 0;
			setting.soso_radius = radius;
			setting.soso_lat = lat;
			setting.soso_lon = lon;
			Settings.writeData();
			UmUdpService.initFinal(setting.udpIp, setting.udpPort);
			MsgBox.makeTextSHORT(this, "设置已保存");
			finish();
		} catch (NumberFormatException e) {
			MsgBox.show(this, "请输入正确的数字");
		}
	}
}
