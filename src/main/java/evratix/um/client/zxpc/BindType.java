/*
 * Turns three SpinnerEx controls into a cascading picker for type, big class and small class, fed
 * from DataCache. bind tags the spinners 0, 1 and 2 and gives the first two one shared listener.
 * Selecting a type notifies the OnTypeChangedListener and reloads the big-class spinner, and
 * selecting a big class reloads the small-class spinner. The type spinner offers only types whose
 * name contains one of two keywords. Exceptions raised in the listener are shown in a message box.
 */
package evratix.um.client.zxpc;

import android.app.Activity;
import android.view.View;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import ro.TypeInfo;
import ro.TypeInfoCollection;

import evratix.android.core.MsgBox;
import evratix.um.cache.DataCache;
import evratix.um.client.my_interface.OnTypeChangedListener;

public class BindType {
	private Activity activity;
	private SpinnerEx spType, spTypeBig, spTypeSmall;

	public BindType() {
	}

	public BindType(Activity activity, SpinnerEx spType, SpinnerEx spTypeBig,
			SpinnerEx spTypeSmall) throws Exception {
		bind(activity, spType, spTypeBig, spTypeSmall);
	}

	public void bind(Activity activity, SpinnerEx spType, SpinnerEx spTypeBig,
			SpinnerEx spTypeSmall) throws Exception {
		this.activity = activity;
		this.spType = spType;
		this.spTypeBig = spTypeBig;
		this.spTypeSmall = spTypeSmall;
		// These tags are how the shared listener tells the spinners apart; changing them breaks
		// the switch in onItemSelected.
		this.spType.setTag(0);
		this.spTypeBig.setTag(1);
		this.spTypeSmall.setTag(2);
		this.spType.setOnItemSelectedListener(mOnItemSelectedListener);
		this.spTypeBig.setOnItemSelectedListener(mOnItemSelectedListener);

		TypeInfoCollection data = DataCache.getType();
		// When the cache is null or empty no adapter is set, and getId then returns -1 for every
		// spinner.
		if (data != null && data.size() > 0) {
			TypeInfoCollection temps = new TypeInfoCollection();
			for (TypeInfo item : data) {
				if (item.name.indexOf("事件") >= 0 || item.name.indexOf("部件") >= 0)
					temps.add(item);
			}
			data = temps;
			SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(
					activity, data);
			this.spType.setAdapter(adapter);

			// Preselects the first entry whose name contains the event keyword; if none matches,
			// the spinner's default selection stays.
			for (int i = 0; i < data.size(); i++) {
				TypeInfo item = data.get(i);
				if (item.name.indexOf("事件") >= 0) {
					this.spType.setSelection(i);
					break;
				}
			}
		}
	}

	private void onSelectType() throws Exception {
		if (spType.getSelectedItem() != null) {
			TypeInfo type = (TypeInfo) spType.getSelectedItem();
			if (type != null) {
				SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(
						activity, DataCache.getBigType(type.id));
				spTypeBig.setAdapter(adapter);
			}
		}
	}

	private void onSelectBig() throws Exception {
		if (spTypeBig.getSelectedItem() != null) {
			TypeInfo type = (TypeInfo) spTypeBig.getSelectedItem();
			if (type != null) {
				SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(
						activity, DataCache.getSmallType(type.id));
				spTypeSmall.setAdapter(adapter);
			}
		}
	}

	/**
	 * Returns the selected TypeInfo's id, or -1 when the spinner has no selection.
	 */
	public int getId(SpinnerEx spinnerEx) {
		int id = -1;
		if (spinnerEx.getSelectedItem() != null) {
			TypeInfo item = (TypeInfo) (spinnerEx.getSelectedItem());
			id = item.id;
		}
		return id;
	}

	private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(View view, int position) {
			try {
				// The tag is read back through toString. The small-class spinner (tag 2) is never
				// given this listener here, so it falls to default.
				int tag = Integer.parseInt(view.getTag().toString());
				switch (tag) {
				case 0:
					// The change listener is notified before the big-class spinner is reloaded.
					onTypeChanged();
					onSelectType();
					break;
				case 1:
					onSelectBig();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				MsgBox.show(activity, e.toString());
			}
		}
	};

	private OnTypeChangedListener mOnTypeChangedListener;

	public void onTypeChanged() {
		if (mOnTypeChangedListener != null)
			mOnTypeChangedListener.onTypeChanged(spType);
	}

	public void setOnTypeChangedListener(OnTypeChangedListener listener) {
		mOnTypeChangedListener = listener;
	}
}
