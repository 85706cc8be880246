package evratix.um.client.infoquery;

import android.app.Activity;
import android.view.View;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import ro.TypeInfo;
import ro.TypeInfoCollection;
import ro.WorkGird;
import ro.WorkGirdCollection;

import evratix.android.core.MsgBox;
import evratix.um.cache.DBWordCodeHelper;
import evratix.um.cache.DataCache;
import evratix.um.client.my_interface.OnTypeChangedListener;

public class BindType {

	public BindType() {
	}

	public BindType(Activity ct, SpinnerEx sp_type, SpinnerEx sp_typeBig,
			SpinnerEx sp_typeSmall, SpinnerEx sp_editGrid) throws Exception {
		bind(ct, sp_type, sp_typeBig, sp_typeSmall, sp_editGrid);
	}

	private Activity activity;
	private SpinnerEx spType;
	private SpinnerEx spTypeBig, spTypeSmall;
	private OnTypeChangedListener mOnTypeChangedListener;
	private SpinnerEx editGrid;

	/** 绑定已经初始化完毕的spinner对象 **/
	public void bind(Activity ct, SpinnerEx sp_type, SpinnerEx sp_typeBig,
			SpinnerEx sp_typeSmall, SpinnerEx sp_editGrid) throws Exception {
		this.activity = ct;
		this.spType = sp_type;
		this.spTypeBig = sp_typeBig;
		this.spTypeSmall = sp_typeSmall;
		this.editGrid = sp_editGrid;

		// The shared listener uses these tags to tell which spinner fired. spTypeSmall gets tag 2
		// but no listener, and the switch has no case for it.
		spType.setTag(Integer.valueOf(0));
		spTypeBig.setTag(Integer.valueOf(1));
		spTypeSmall.setTag(Integer.valueOf(2));

		spType.setOnItemSelectedListener(mOnItemSelectedListener);
		spTypeBig.setOnItemSelectedListener(mOnItemSelectedListener);

		TypeInfoCollection data = DataCache.getType();

		if (data != null && data.size() > 0) {
			TypeInfoCollection temps = new TypeInfoCollection();
			TypeInfo itemEvt = null;
			TypeInfo itemPart = null;
			// If several names match, the last match wins. A name containing both words is added
			// twice, event entry first.
			for (TypeInfo info : data) {
				if (info.name.indexOf("事件") >= 0) {
					itemEvt = info;
				}
				if (info.name.indexOf("部件") >= 0) {
					itemPart = info;
				}
			}
			if (itemEvt != null) {
				temps.add(itemEvt);
			}
			if (itemPart != null) {
				temps.add(itemPart);
			}
			// data is cleared and refilled in place with at most two matches plus the placeholder.
			data.clear();
			data.addAll(temps);
			// Placeholder ids differ per level: -1 here, -2 for big types, -3 for small types.
			// getId returns these for "-不限-".
			TypeInfo item = new TypeInfo();
			item.name = "-不限-";
			item.id = -1;
			data.add(0, item);

			SpinnerAdapter<TypeInfo> adapterType = new SpinnerAdapter<TypeInfo>(
					this.activity, data);
			spType.setAdapter(adapterType);
			WorkGirdCollection dataCode = new WorkGirdCollection();
			// The empty collection created above is replaced at once. The grid adapter is set only
			// when the result is non-empty.
			dataCode = DBWordCodeHelper.getDept(0);
			if (dataCode.size() != 0) {
				SpinnerAdapter<WorkGird> adapterCode = new SpinnerAdapter<WorkGird>(
						this.activity, dataCode);
				editGrid.setAdapter(adapterCode);

			}

		}
	}

	/** 选择了一个类型触发方法 **/
	private void onSelectType() throws Exception {
		if (spType.getSelectedItem() != null) {
			TypeInfo listItem = (TypeInfo) spType.getSelectedItem();
			if (listItem != null) {
				TypeInfoCollection data = null;
				// Any negative id, meaning the placeholder, gives an empty child list, so only
				// "-不限-" is offered below it.
				if (listItem.id < 0) {
					data = new TypeInfoCollection();
				} else {
					// getBigType must return a non-null collection, since the placeholder is
					// inserted into it next.
					data = DataCache.getBigType(listItem.id);
				}
				TypeInfo any = new TypeInfo();
				any.name = "-不限-";
				any.id = -2;
				data.add(0, any);
				SpinnerAdapter<TypeInfo> adapterType = new SpinnerAdapter<TypeInfo>(
						this.activity, data);
				spTypeBig.setAdapter(adapterType);
			}
		}
	}

	/** 选择了一个大类触发方法 **/
	private void onSelectBig() throws Exception {
		if (spTypeBig.getSelectedItem() != null) {
			TypeInfo listItem = (TypeInfo) spTypeBig.getSelectedItem();
			if (listItem != null) {
				TypeInfoCollection data = null;
				if (listItem.id < 0) {
					data = new TypeInfoCollection();
				} else {
					data = DataCache.getSmallType(listItem.id);
				}
				TypeInfo any = new TypeInfo();
				any.name = "-不限-";
				any.id = -3;
				data.add(0, any);
				SpinnerAdapter<TypeInfo> adapterType = new SpinnerAdapter<TypeInfo>(
						this.activity, data);
				spTypeSmall.setAdapter(adapterType);
			}
		}
	}

	/** 取得控件选中typeInfo类型的ID值 **/
	public int getId(SpinnerEx spinnerEx) {
		// -1 when nothing is selected, the same value as the type placeholder.
		int rc = -1;
		if (spinnerEx.getSelectedItem() != null) {
			TypeInfo typesmallInfo = (TypeInfo) spinnerEx.getSelectedItem();
			rc = typesmallInfo.id;
		}
		return rc;
	}

	/** 子类可以重写此方法 **/
	public void onTypeChanged() {
		if (mOnTypeChangedListener != null)
			mOnTypeChangedListener.onTypeChanged(spType);
	}

	private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(View parent, int position) {
			try {
				int tag = Integer.parseInt(parent.getTag().toString());
				switch (tag) {
				case 0:
					// The listener runs before the big-type list is rebuilt, so it sees the new
					// type with the old big-type adapter.
					onTypeChanged();
					onSelectType();
					break;
				case 1:
					onSelectBig();
					break;
				}
			} catch (Exception ex) {
				// Errors from rebuilding lists are shown in a message box, not rethrown.
				MsgBox.show(activity, ex.toString());
			}
		}
	};

	public void setOnTypeChangedListener(OnTypeChangedListener listener) {
		this.mOnTypeChangedListener = listener;
	}

}
