package evratix.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers keyed on a view or its window token.
 */
public class InputUtils {
	/**
	 * Hide the soft input for given view.
	 * 
	 * @param view
	 */
	public static void hideSoftInput(View view) {
		InputMethodManager imm = getInputMethodManager(view);
		// The view must be attached to a window; without one its token is null and nothing is
		// hidden.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Show the soft input for given view.
	 * 
	 * @param view
	 */
	public static void showSoftInput(View view) {
		InputMethodManager imm = getInputMethodManager(view);
		imm.showSoftInput(view, 0);
	}

	/**
	 * Toggle the soft input display for given view.
	 * 
	 * @param view
	 */
	public static void toggleSoftInput(View view) {
		InputMethodManager imm = getInputMethodManager(view);
		// HIDE_NOT_ALWAYS hides the keyboard on toggle only if it was not shown explicitly.
		imm.toggleSoftInputFromWindow(view.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * For callers that have a Context but no view.
	 */
	public static InputMethodManager getInputMethodManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static InputMethodManager getInputMethodManager(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
