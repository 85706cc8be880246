package attach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 下拉选择框：点击弹出 PopupWindowList，选中项的文字显示在框内。
 * 选择变化时通知 OnItemSelectedListener，view 参数为本控件（调用方以 getTag 区分控件）。
 */
public class SpinnerEx extends TextView {

	private PopupWindowList mPopupWindowList;

	private OnItemSelectedListener mOnItemSelectedListener = null;

	public SpinnerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPopupWindowList = new PopupWindowList(context);
		mPopupWindowList.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(View view, int position) {
				Object item = mPopupWindowList.getSelectedItem();
				setText(item == null ? "" : item.toString());
				if (mOnItemSelectedListener != null)
					mOnItemSelectedListener.onItemSelected(SpinnerEx.this, position);
			}
		});
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindowList.show(SpinnerEx.this);
			}
		});
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.mOnItemSelectedListener = listener;
	}

	public void setAdapter(SpinnerAdapter<?> adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * defaultPos 为 -1 时不选中任何项。
	 */
	public void setAdapter(SpinnerAdapter<?> adapter, int defaultPos) {
		setText("");
		mPopupWindowList.setAdapter(adapter, defaultPos);
	}

	/**
	 * 弹出列表宽度为默认宽度（200）的 multiple 倍。
	 */
	public void setPopupWindowWidth_Multiple(int multiple) {
		mPopupWindowList.setWidth(200 * multiple);
	}

	public int getCount() {
		return mPopupWindowList.getCount();
	}

	public Object getSelectedItem() {
		return mPopupWindowList.getSelectedItem();
	}

	public int getSelectedItemPosition() {
		return mPopupWindowList.getSelectedItemPosition();
	}

	public void setSelection(int position) {
		mPopupWindowList.setSelection(position);
	}

	/**
	 * 按显示文字（忽略大小写）选中一项，找不到时不变。
	 */
	public void setSelectedItem(Object value) {
		mPopupWindowList.setSelectedItem(value);
	}
}
