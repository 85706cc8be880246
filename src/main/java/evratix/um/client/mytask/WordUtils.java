/*
 * Static holder that sends a WordActivity's result back to the widget that opened it. Each show
 * overload stores its widget and a type code, then starts WordActivity. setContext writes text
 * into the stored EditText. setLabel adds to the shared msArrayList and re-renders every label
 * into the stored TextView. All state is static and shared by every caller, so show must run
 * first; until then the widget is null and both setters skip the widget update.
 */
package evratix.um.client.mytask;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ro.Message;
import ro.MessageCollection;

import evratix.android.framework.utils.TextUtils;

public class WordUtils {

	/**
	 * Labels build up across every call, and nothing in this class clears them.
	 */
	public static MessageCollection msArrayList = new MessageCollection();

	static EditText editText;
	static TextView textView;
	/**
	 * Records which show overload ran last: 0 for the EditText, 1 for the TextView.
	 */
	static int type;

	// 输入任务上下文
	public static void show(Context context, EditText ed) {
		editText = ed;
		type = 0;
		Intent intent = new Intent();
		intent.setClass(context, WordActivity.class);
		context.startActivity(intent);
	}

	// 输入任务标签
	public static void show(Context context, TextView tv) {
		textView = tv;
		type = 1;
		Intent intent = new Intent();
		intent.setClass(context, WordActivity.class);
		context.startActivity(intent);
	}
	
	// 设置任务上下文
	public static void setContext(String text) {
		if (editText != null && !TextUtils.isEmpty(text)) {
			editText.setText(text);
			// Puts the cursor after the inserted text.
			editText.setSelection(text.length());
		}
	}

	// 添加任务标签
	public static void setLabel(Message m) {
		if (m != null) {
			msArrayList.add(m);
		}
		setTextView();
	}

	// 刷新任务标签显示
	public static void setTextView() {

		if (textView != null) {
			StringBuffer str = new StringBuffer();
			for (Message item : msArrayList) {
				// Each body is followed by ";", so bodies "a" and "b" show as "a;b;".
				str.append(item.body + ";");
			}
			textView.setText(str);
		}
	}
}
