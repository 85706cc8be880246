/*
 * Wraps a PopupWindow that holds a single-choice ListView fed by a SpinnerAdapter. setAdapter, a
 * row tap and setSelectedItem all go through setSelection. setSelection records the position and,
 * when it is in range, marks it in the adapter and calls the OnItemSelectedListener. show only
 * opens the window when the adapter has rows, and it scrolls to the recorded position.
 */
package attach.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class PopupWindowList {
	/**
	 * Same values as ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
	 */
	public static final int FILL_PARENT = -1;
	public static final int WRAP_CONTENT = -2;

	private int mSelectedItemPosition = -1;

	private OnItemSelectedListener mOnItemSelectedListener = null;

	private Context wThis;

	private ListView mListView;

	private SpinnerAdapter<?> adapter;

	private PopupWindow mPopupWindow;

	private PopupWindowList vThis = this;

	private int mWidth = 200;

	public PopupWindowList(Context context) {
		onCreate(context);
	}

	private void onCreate(Context context) {
		wThis = context;

		initPopupWindow();
	}

	/**
	 * Does nothing while the adapter is empty. Width is 200 pixels unless setWidth changed it.
	 */
	public void show(View view) {
		if (getCount() > 0) {
			mPopupWindow.setWidth(mWidth);
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAsDropDown(view);

			if (mSelectedItemPosition >= 0)
				mListView.setSelection(mSelectedItemPosition);
		}
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void dismiss() {
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
	}

	private void initPopupWindow() {
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(wThis);

			mListView = new ListView(wThis);
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mListView.setCacheColorHint(0);
			mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mListView.setBackgroundColor(Color.BLACK);
			mListView.setDivider(new ColorDrawable(Color.GRAY));
			mListView.setDividerHeight(1);
			mListView.setFastScrollEnabled(true);
			mListView.setFadingEdgeLength(0);

			mPopupWindow.setContentView(mListView);
			// -2 is WRAP_CONTENT, so the popup height follows the list.
			mPopupWindow.setHeight(-2);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

			// The popup closes before the selection runs, and tapping the row that is already
			// selected fires the listener again.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					setSelection(position);
				}
			});
		}
	}

	/**
	 * Does nothing when the adapter is missing or empty; otherwise it detaches the adapter,
	 * empties its data and resets the selection to -1.
	 */
	public void clear() {
		if (getCount() > 0) {
			mListView.setAdapter(null);
			this.adapter.clear();
			this.adapter = null;

			mSelectedItemPosition = -1;
		}
	}

	public void setAdapter(SpinnerAdapter<?> adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * If a listener is already set and defaultPos is in range, it fires at once; for example, the
	 * one-argument overload selects row 0.
	 */
	public void setAdapter(SpinnerAdapter<?> adapter, int defaultPos) {
		this.adapter = adapter;
		mListView.setAdapter(this.adapter);
		setSelection(defaultPos);
	}

	public ListAdapter getAdapter() {
		return this.adapter;
	}

	public int getCount() {
		return this.adapter != null ? this.adapter.getCount() : 0;
	}

	public int getSelectedItemPosition() {
		return mSelectedItemPosition;
	}

	/**
	 * An empty adapter ignores the call. An out-of-range value such as -1 is stored but neither
	 * marked nor reported.
	 */
	public void setSelection(int position) {
		if (getCount() > 0) {
			mSelectedItemPosition = position;

			if ((mSelectedItemPosition >= 0) && (mSelectedItemPosition < getCount())) {
				this.adapter.setSelection(position);

				@SuppressWarnings("unused")
				Object tag = this.adapter.getItem(position);

				if (mOnItemSelectedListener != null)
					mOnItemSelectedListener.onItemSelected(null, position);
			}
		}
	}

	public Object getSelectedItem() {
		return (getCount() <= 0) || (mSelectedItemPosition < 0) ? null : this.adapter.getItem(mSelectedItemPosition);
	}

	/**
	 * The first row whose toString equals obj's, ignoring case, is selected. A null obj or no
	 * match changes nothing.
	 */
	public void setSelectedItem(Object obj) {
		int count = getCount();
		if ((count > 0) && (obj != null)) {
			for (int i = 0; i < count; i++) {
				Object tag = this.adapter.getItem(i);
				if (tag.toString().equalsIgnoreCase(obj.toString())) {
					setSelection(i);
					break;
				}
			}

		}
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

}
