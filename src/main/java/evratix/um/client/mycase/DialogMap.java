/*
 * Shows a title-less dialog with a transparent background and three spinners for choosing a map,
 * leaving all list filling and selection state to BindMapType. The default item resets the
 * selection. OK writes the chosen full map name into the bound TextView, when one is set, and
 * closes the dialog. getMapId and setMapId pass straight through to BindMapType.
 */
package evratix.um.client.mycase;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import solnelia.um.client.work.R;

/**
 * 地图信息弹出窗体
 */
public class DialogMap extends Dialog implements android.view.View.OnClickListener {

	// 地图类型绑定对象
	private BindMapType mBindMapType = new BindMapType();

	/**
	 * Set only when binding the spinners finishes without an exception.
	 */
	private boolean isBind = false;
	// 上下文对象
	private Context mContext;

	private TextView textView;

	// 控件区
	private Spinner sp1;
	private Spinner sp2;
	private Spinner sp3;

	private TextView popOk;
	private TextView popDefault;

	private static final int resource = R.layout.pop_map;

	public DialogMap(Context context) {
		super(context);
		mContext = context;
		// The window feature is requested before setContentView, the order Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pop_map);

		getWindow().setBackgroundDrawableResource(R.color.transparent);

		sp1 = (Spinner) findViewById(R.id.sp1);
		sp2 = (Spinner) findViewById(R.id.sp2);
		sp3 = (Spinner) findViewById(R.id.sp3);
		popOk = (TextView) findViewById(R.id.popOk);
		popOk.setOnClickListener(this);
		popDefault=(TextView)findViewById(R.id.popDefault);
		popDefault.setOnClickListener(this);

		bindMapType();
	}

	private void bindMapType() {
		
		try {
			mBindMapType.bind(mContext, sp1, sp2, sp3);
			
			// A binding failure is printed and swallowed, so construction of the dialog still
			// completes.
			isBind = true;
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 绑定目标控件
	 * 
	 * @param textView
	 */
	public void bindTextView(TextView textView) {
		this.textView = textView;

		// The same view is also passed to BindMapType.
		mBindMapType.bindTextView(textView);

	}

	public int getMapId() {
		int mapId=mBindMapType.getMapId();
		return mapId;
	}

	public void setMapId(int mapId) {
		mBindMapType.setMapId(mapId);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.popDefault:
				mBindMapType.setDefaultValue();
				
				break;
	
			case R.id.popOk:
				if (textView != null) {
					String mapName = mBindMapType.getMapFullName();
					textView.setText(mapName);
				}
				this.dismiss();
				break;
			default:
				break;
		}
	}

}
