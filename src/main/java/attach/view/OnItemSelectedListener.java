/*
 * Callback for a chosen popup position; PopupWindowList passes null as the view.
 */
package attach.view;

import android.view.View;

public abstract interface OnItemSelectedListener {
	public abstract void onItemSelected(View paramView, int paramInt);
}
