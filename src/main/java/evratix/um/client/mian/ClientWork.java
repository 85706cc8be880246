/*
 * Displays the client_work layout through ActivityBase, calls initLayout when activated, and
 * registers itself as the list item-click listener.
 */
package evratix.um.client.mian;

import android.view.View;
import android.widget.AdapterView;

import solnelia.um.client.work.R;

import evratix.um.app.ActivityBase;

public class ClientWork extends ActivityBase implements AdapterView.OnItemClickListener {

	@Override
	public int getContentViewLayout() {
		return R.layout.client_work;
	}

	@Override
	public void onActivated() {
		initLayout();
	}

	private void initLayout() {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
