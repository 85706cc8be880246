/*
 * Base activity that wraps each subclass screen in a shared frame with a back button, a title and
 * an upload progress bar. onCreate sets either the frame layout from layoutResID or, when
 * canCustomTitle is false, the subclass layout directly, then styles the action bar. The first
 * onResume inflates getContentViewLayout into the frame's body, wires the back button and title,
 * then calls onActivated once; the frame view fields stay null until then. A wake-lock holder is
 * created in onCreate and released in onDestroy.
 */
package evratix.um.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solnelia.um.client.work.R;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class ActivityBase extends Activity {

	/**
	 * 屏幕锁
	 */
	private WakeLockHolder mWakeLockHolder;

	/**
	 * Size constants copied from ViewGroup.LayoutParams so subclasses can size views without the
	 * import; FILL_PARENT and MATCH_PARENT hold the same value.
	 */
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

	/**
	 * Null when the theme gives no action bar, which is why the uses here check for null first.
	 */
	public ActionBar actionBar;

	public boolean isCheckExit = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWakeLockHolder = new WakeLockHolder(this);
		// With the frame layout, the subclass layout is added later in onResume; otherwise the
		// subclass layout becomes the whole content and the frame fields are never assigned.
		if (canCustomTitle()) {
			setContentView(layoutResID());
		} else {
			setContentView(getContentViewLayout());
		}
		actionBar = this.getActionBar();
		if (actionBar != null) {
			// 左上角图标是否显示
			actionBar.setDisplayHomeAsUpEnabled(true);
			// 设置小图标是否可以点击
			actionBar.setHomeButtonEnabled(true);

			Drawable d = getResources().getDrawable(R.drawable.titlebar_bg);
			actionBar.setBackgroundDrawable(d);

		}
	}

	public void hideActionBar() {
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	/**
	 * The home icon, enabled in onCreate, finishes the activity and consumes the event; any other
	 * item returns false and is not consumed here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isFinish = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			isFinish = true;
		}
		return isFinish;
	}

	public int layoutResID() {
		return R.layout.ui_base;
	}

	public boolean canCustomTitle() {
		return true;
	}

	protected void onResume() {
		super.onResume();
		// isActivated makes this setup run only on the first resume; later resumes, such as after
		// onRestart, skip it so the content is not inflated into the body a second time.
		if (!isActivated) {
			isActivated = true;
			final LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			if (canCustomTitle()) {
				// uiBody and uiBack are used without a null check, so the layout from layoutResID
				// must contain both ids; uiTitle and uploadStatus may be absent.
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
					// Copies a title set before the first resume, since setTitle could not reach
					// uiTitle while it was still null.
					uiTitle.setText(getTitle());
				}
			}
			// Runs after the body is filled, so subclasses can find the views inflated into it
			// here.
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
	 * Back presses are ignored until the first onResume has set isActivated.
	 */
	public void onBackPressed() {
		if (this.isActivated) {
			super.onBackPressed();
		}
	}

	/**
	 * isFinished is set after finish is requested and is never cleared.
	 */
	public void finish() {
		super.finish();
		this.isFinished = true;
	}

	/**
	 * The wake lock is released before the base class tears the activity down.
	 */
	protected void onDestroy() {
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
	 * Keeps the frame's title view in step with the activity title once it exists; before the
	 * first resume only the activity title changes.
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
	 * Hides the keyboard for the given field's window; a null manager or field makes this a no-op.
	 */
	public void hideSoftInput(EditText et) {
		InputMethodManager m = getInputMethodManager();
		if (m != null && et != null) {
			m.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	/**
	 * Variant for callers that already hold the manager, skipping the system service lookup.
	 */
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
