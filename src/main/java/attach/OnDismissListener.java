/*
 * Callback that receives the view being dismissed.
 */
package attach;

import android.view.View;

public interface OnDismissListener {

	void dismiss(View view);
}
