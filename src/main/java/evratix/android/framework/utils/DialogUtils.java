/*
 * Builds Android progress dialogs and alert-dialog builders that share one key rule: the search
 * key is consumed, so it has no effect while the dialog is shown. Callers still have to show the
 * returned dialog, or create one from the builder.
 */
package evratix.android.framework.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogUtils {

	public static ProgressDialog getDialog(Context context, CharSequence title,
			CharSequence message, boolean cancelable) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setTitle(title);
		// Indeterminate shows a spinner with no progress value, so callers never need to update
		// it.
		pDialog.setIndeterminate(true);
		pDialog.setMessage(message);
		// With cancelable false the back key does not dismiss the dialog, so the caller must
		// dismiss it.
		pDialog.setCancelable(cancelable);
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;// 搜索框
				}
				return false;
			}
		});
		return pDialog;
	}

	public static ProgressDialog getDialogLoading(Context context) {
		// The presets pass an empty title and a fixed message, and are never cancelable.
		return getDialog(context, "", "加载中,请稍候... ...", false);
	}

	public static ProgressDialog getDialogWorking(Context context) {
		return getDialog(context, "", "操作中，请稍候... ...", false);
	}

	public static ProgressDialog getDialogLogining(Context context) {
		return getDialog(context, "", "登录中，请稍候... ...", false);
	}

	public static AlertDialog.Builder getBuilder(Context context,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The cancel flag and key listener set here apply to each dialog created from this
		// builder.
		builder.setCancelable(cancelable);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;// 搜索框
				}
				return false;
			}
		});
		return builder;
	}
}
