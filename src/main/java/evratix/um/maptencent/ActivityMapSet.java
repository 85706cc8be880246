package evratix.um.maptencent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import solnelia.um.client.work.R;

import evratix.android.core.MsgBox;
import evratix.um.common.setting.SettingInfo;
import evratix.um.common.setting.Settings;

/**
 * Map settings: the range for parts (soso_radius, metres; 0 turns parts off) and the point
 * standing for the own position. OK keeps them and reports the settings done.
 */
public class ActivityMapSet extends Activity {

	private EditText txtRadius;
	private EditText txtLat;
	private EditText txtLon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_set);
		txtRadius = (EditText) findViewById(R.id.txtRadius);
		txtLat = (EditText) findViewById(R.id.txtLat);
		txtLon = (EditText) findViewById(R.id.txtLon);
		SettingInfo set = Settings.getInstance();
		txtRadius.setText(String.valueOf(set.soso_radius));
		txtLat.setText(String.valueOf(set.soso_lat));
		txtLon.setText(String.valueOf(set.soso_lon));
		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingInfo set = Settings.getInstance();
				try {
					int radius = Integer.parseInt(txtRadius.getText().toString().trim());
					double lat = Double.parseDouble(txtLat.getText().toString().trim());
					double lon = Double.parseDouble(txtLon.getText().toString().trim());
					set.soso_radius = radius;
					set.soso_lat = lat;
					set.soso_lon = lon;
				} catch (NumberFormatException e) {
					MsgBox.makeTextSHORT(ActivityMapSet.this, "请输入数字");
					return;
				}
				finish();
				ActivityMapSetUtils.onMapSetCompleted();
			}
		});
	}
}
