/*
 * Asks the user to confirm leaving an activity before finishing it. onKeyDown intercepts the back
 * key and shows the dialog through backDialog; confirming finishes the activity, and cancelling
 * only closes the dialog.
 */
package evratix.um.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import evratix.um.client.mytask.Task;

public class OnBackUnitls {
	public static final int ACTIVITY_TASK = 1;

	public static void backDialog(final Activity wThis) {
		// -1 selects the plain finish path.
		backDialog(wThis, -1);
	}

	public static void backDialog(final Activity wThis, final int atyType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(wThis);
		builder.setMessage("退出当前页，返回上一级？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A positive atyType other than ACTIVITY_TASK finishes nothing; ACTIVITY_TASK
				// needs wThis to be a Task, or the cast throws ClassCastException.
				if (atyType > 0) {
					if (atyType == ACTIVITY_TASK) {
						Task tContext = (Task) wThis;
						tContext.finish();
					}
				} else {
					wThis.finish();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event,
			final Activity wThis) {
		return onKeyDown(keyCode, event, wThis, -1);
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event,
			final Activity wThis, final int atyType) {
		boolean flg = false;
		// Returns true only for the back key, so the caller can consume that event; the dialog is
		// shown on each such press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backDialog(wThis, atyType);
			flg = true;
		}
		return flg;
	}
}
