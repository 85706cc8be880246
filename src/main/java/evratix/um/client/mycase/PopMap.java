/*
 * A centered popup for choosing a map region from three spinners, which a BindMapType helper fills
 * and tracks. When the confirm view is clicked, the helper's full map name is written into an
 * optional target TextView. getMapId and setMapId go through the same helper.
 */
package evratix.um.client.mycase;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import solnelia.um.client.work.R;

/**
 * 地图区域选择 Pop
 * 
 */
public class PopMap extends PopupWindow implements View.OnClickListener {
	private static final int resource = R.layout.pop_map;
	private Spinner sp1;
	private Spinner sp2;
	private Spinner sp3;
	private TextView textView;

	/**
	 * Holds the spinner binding and selection; isBind becomes true only if binding completes
	 * without throwing.
	 */
	private BindMapType mBindMapType = new BindMapType();
	private boolean isBind = false;
	private Context mContext;

	public PopMap(Context context) {
		super(context);
		mContext = context;
		View contentView = LayoutInflater.from(context).inflate(resource, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background drawable, together with setFocusable, lets the popup close on
		// outside touches and the back key.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setTouchable(true);

		sp1 = (Spinner) contentView.findViewById(R.id.sp1);
		sp2 = (Spinner) contentView.findViewById(R.id.sp2);
		sp3 = (Spinner) contentView.findViewById(R.id.sp3);
		popOk = (TextView)contentView.findViewById(R.id.popOk);
		popOk.setOnClickListener(this);
		bindMapType();
	}

	public void show(View parent)
	{
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	

	private void bindMapType()
	{
		try {
			// Exceptions are printed and swallowed, so construction still completes and isBind
			// stays false.
			mBindMapType.bind(mContext, sp1, sp2, sp3);
			isBind = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定要显示的控件
	 * @param textView
	 */
	public void bindTextView(TextView textView) {
		this.textView = textView;
		mBindMapType.bindTextView(textView);
	}
	
	public int getMapId()
	{
		return mBindMapType.getMapId();		
	}

	public void setMapId(int mapId)
	{
		mBindMapType.setMapId(mapId);
	}
	
	private TextView popOk;

	@Override
	public void onClick(View v) {
		// The name is written only if bindTextView was called, and the popup closes either way.
		if(textView != null) {
			String mapName = mBindMapType.getMapFullName();
			textView.setText(mapName);
		}
		dismiss();
	}

}
