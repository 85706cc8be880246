package evratix.android.core;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import evratix.android.framework.utils.DialogUtils;

/**
 * Message dialogs and short toasts; called on the UI thread.
 */
public class MsgBox {

	public static String title = "提示";

	public static void show(Context context, String message) {
		show(context, message, null);
	}

	/**
	 * Shows the message with an OK button; listener runs when it is pressed.
	 */
	public static void show(Context context, String message,
			DialogInterface.OnClickListener listener) {
		DialogUtils.getBuilder(context, false).setTitle(title)
				.setMessage(message).setPositiveButton("确定", listener).show();
	}

	public static void makeTextSHORT(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void askYesNo(Context context, String message,
			DialogInterface.OnClickListener yes,
			DialogInterface.OnClickListener no) {
		DialogUtils.getBuilder(context, false).setTitle(title)
				.setMessage(message).setPositiveButton("是", yes)
				.setNegativeButton("否", no).show();
	}
}
