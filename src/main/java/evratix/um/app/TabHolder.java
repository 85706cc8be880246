/*
 * Wraps the tab radio group in an activity's layout and reports the selection as a child index
 * rather than a view id. The constructor looks up the group and its tabBase and tabDeal buttons at
 * once, so the activity's content must already be set. Each checked change is turned into an index
 * by getCheckedPosition and passed to the listener set through setOnCheckedChangeListener, if any.
 */
package evratix.um.app;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import solnelia.um.client.work.R;

public class TabHolder {
	private RadioGroup tabGroup;
	protected RadioButton tabBase;
	private RadioButton tabDeal;
	private Activity wThis;
	private OnCheckedChangeListener mOnCheckedChangeListener;
	private boolean isSuccess = false;

	public TabHolder(Activity context, boolean isSuccess) {
		wThis = (Activity) context;
		this.isSuccess = isSuccess;
		onCreate();
	}

	private void onCreate() {

		tabGroup = (RadioGroup) wThis.findViewById(R.id.tabGroup);
		tabBase = (RadioButton) wThis.findViewById(R.id.tabBase);
		tabDeal = (RadioButton) wThis.findViewById(R.id.tabDeal);
		tabGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int p = getCheckedPosition();
						if (mOnCheckedChangeListener != null) {
							mOnCheckedChangeListener.onCheckedChanged(p);
						}
					}
				});
		// isSuccess 为真时隐藏处理进度tab
		if (isSuccess) {
			// The hidden tab still counts as a child, so the indices of later tabs do not shift.
			tabDeal.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置选中的radiobutton
	 * 
	 * @param index
	 */
	public void check(int index) {
		// Every child must be a RadioButton; each child is set explicitly, so an index outside 0
		// to count-1 leaves all of them unchecked.
		int count = tabGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			RadioButton radio = (RadioButton) tabGroup.getChildAt(i);
			radio.setChecked(i == index);
		}
	}

	public void setText(CharSequence text, int index) {
		// index must be within the group's children; no bounds check is made.
		RadioButton radio = (RadioButton) tabGroup.getChildAt(index);
		radio.setText(text);
	}

	/**
	 * 获得选中的index，没有选中时返回 -1
	 */
	private int getCheckedPosition() {
		// Indices count all children, including a hidden tabDeal.
		int count = tabGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			RadioButton radio = (RadioButton) tabGroup.getChildAt(i);
			if (radio.isChecked()) {
				return i;
			}
		}
		return -1;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener o) {
		mOnCheckedChangeListener = o;

	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(int index);
	}
}
