/*
 * Image button that uses the back image and background from Global.value and, when clicked, calls
 * onBackPressed on the Activity it was built with.
 */
package evratix.android.framework.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Activity用默认按钮（返回）
 *
 */
public class AppButton extends ImageButton {

	// Button对应的Activity对象
	Activity activity;

	public AppButton(Context context) {
		this(context, null);
	}

	public AppButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must itself be an Activity, and any other context throws ClassCastException
		// here.
		activity = (Activity) context;

		// 设置背景图片
		setImageResource(Global.value.app_back_button_img);
		setBackgroundResource(Global.value.app_back_button_bg);

		// 增加默认点击事件
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
	}

}
