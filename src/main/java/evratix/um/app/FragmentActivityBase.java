/*
 * Support-library FragmentActivity counterpart of ActivityBase with the same frame. onCreate sets
 * the frame layout or, when canCustomTitle is false, the subclass layout; the first onResume
 * inflates the subclass content into the frame body, wires the back button and title, and calls
 * onActivated once. Unlike ActivityBase it sets up no action bar and does not handle the home menu
 * item. A wake-lock holder lives from onCreate to onDestroy.
 */
package evratix.um.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solnelia.um.client.work.R;

public abstract class FragmentActivityBase extends FragmentActivity {

	/**
	 * 屏幕锁
	 */
	private WakeLockHolder mWakeLockHolder;

	protected int FILL_PARENT = LayoutParams.FILL_PARENT;
	protected int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	protected int MATCH_PARENT = LayoutParams.MATCH_PARENT;
	/**
	 * Activity布局
	 */
	protected LinearLayout uiBody;
	/**
	 * 返回按钮
	 */
	protected Button uiBack;
	/**
	 * 标题显示TextView
	 */
	protected TextView uiTitle;
	/**
	 * 上传状态
	 */
	protected ProgressBar uploadStatus;
	/**
	 * 是否唤醒 Activity
	 */
	protected boolean isActivated = false;

	/**
	 * 是否已经销毁
	 */
	protected boolean isFinished = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWakeLockHolder = new WakeLockHolder(this);
		// With the frame layout, subclass views do not exist until the first onResume adds them to
		// uiBody.
		if (canCustomTitle()) {
			setContentView(layoutResID());
		} else {
			setContentView(getContentViewLayout());
		}
	}

	public int layoutResID() {
		return R.layout.ui_base;
	}

	public boolean canCustomTitle() {
		return true;
	}

	protected void onResume() {
		super.onResume();
		// Runs only on the first resume, so the content is inflated into uiBody once.
		if (!isActivated) {
			isActivated = true;
			final LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			if (canCustomTitle()) {
				// uiBody and uiBack must exist in the frame layout, because both are dereferenced
				// without checks.
				uiBody = (LinearLayout) findViewById(R.id.uiBody);
				uiBack = (Button) findViewById(R.id.uiBack);
				uiTitle = (TextView) findViewById(R.id.uiTitle);
				uploadStatus = (ProgressBar) findViewById(R.id.uploadStatus);

				final View convertView = mLayoutInflater
						.inflate(getContentViewLayout(), null);
				uiBody.addView(convertView, FILL_PARENT, FILL_PARENT);

				uiBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});

				if (uiTitle != null) {
					// Applies a title set before this point, when uiTitle could not yet be
					// updated.
					uiTitle.setText(getTitle());
				}
			}
			onActivated();
		}
	}

	/**
	 * 显示上传状态；<br/>
	 * 如果注释方法不含有上传状态ProcessBar，则返回。
	 */
	public void uploadStatusShow() {
		if (uploadStatus != null) {
			uploadStatus.setVisibility(ProgressBar.VISIBLE);
		}
	}

	/**
	 * 隐藏上传状态；<br/>
	 * 如果注释方法不含有上传状态ProcessBar，则返回。
	 */
	public void uploadStatusHide() {
		if (uploadStatus != null) {
			uploadStatus.setVisibility(ProgressBar.GONE);
		}
	}

	/**
	 * Back presses before the first resume are dropped.
	 */
	public void onBackPressed() {
		if (this.isActivated) {
			super.onBackPressed();
		}
	}

	public void finish() {
		super.finish();
		// Set after finish is requested and never cleared.
		this.isFinished = true;
	}

	protected void onDestroy() {
		// Releases the wake lock before the base class tears the activity down.
		if (mWakeLockHolder != null) {
			mWakeLockHolder.releaseWakeLock();
		}
		super.onDestroy();
	}

	public abstract void onActivated();

	public abstract int getContentViewLayout();

	public int getCustomTitleViewLayout() {

		return R.layout.custom_title_1;
	}

	public View getContentView() {
		return null;
	}

	/**
	 * Updates the frame title view only after the first resume has found it.
	 */
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (uiTitle != null) {
			uiTitle.setText(title);
		}

	}

	public InputMethodManager getInputMethodManager() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return m;
	}

	/**
	 * Hides the keyboard for the field's window; a null manager or field does nothing.
	 */
	public void hideSoftInput(EditText et) {
		InputMethodManager m = getInputMethodManager();
		if (m != null && et != null) {
			m.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	public void hideSoftInput(InputMethodManager m, EditText et) {
		if (m != null && et != null) {
			// 隐藏软键盘
			m.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	protected void onRestart() {
		super.onRestart();
	}
}
