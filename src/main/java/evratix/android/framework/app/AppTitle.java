/*
 * TextView with the medium text appearance that shows the title of the Activity it is created in.
 */
package evratix.android.framework.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Activity默认标题，直接渲染出Activity的Title
 *
 */
public class AppTitle extends TextView {

	/**
	 * Activity对象
	 */
	Activity activity;

	public AppTitle(Context context) {
		this(context, null);
	}

	public AppTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

		setTextAppearance(context, android.R.style.TextAppearance_Medium);

		activity = (Activity) context;
		// The title is read once here, so later changes to the Activity title are not shown.
		setText(activity.getTitle());
	}

}
