/*
 * Callback that receives the SpinnerEx whose selected type changed.
 */
package evratix.um.client.my_interface;

import attach.view.SpinnerEx;

public interface OnTypeChangedListener {
	void onTypeChanged(SpinnerEx spinner);
}
