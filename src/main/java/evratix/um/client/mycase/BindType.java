/*
 * Wires three cascading spinners so that picking a top-level type fills the big-category spinner
 * from DataCache, and picking a big category fills the small-category spinner. bind() tags the
 * spinners 0, 1 and 2, and one shared listener reads that tag to decide which level changed. The
 * top spinner shows at most two entries taken from DataCache.getType(): the last one whose name
 * contains "事件", then the last one containing "部件". Any registered OnTypeChangedListener is told
 * of a type change before the big list reloads.
 */
package evratix.um.client.mycase;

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

/**
 * 事件类型选择
 */
public class BindType {

	private SpinnerEx spType, spTypeBig,spTypeSmall;
	private Activity activity;
	
	public BindType(){}
	
	public BindType( Activity activity, SpinnerEx spType, SpinnerEx spTypeBig,SpinnerEx spTypeSmall) throws Exception{
		this.bind(activity, spType, spTypeBig, spTypeSmall);
	}
		
	/**
	 * 通过传入的控件绑定事件
	 * @param spType
	 * @param spTypeBig
	 */
	public void bind( Activity activity, SpinnerEx spType, SpinnerEx spTypeBig,SpinnerEx spTypeSmall) throws Exception{
		this.activity = activity;
		this.spType = spType;
		this.spTypeBig = spTypeBig;
		this.spTypeSmall = spTypeSmall;
		// mOnItemSelectedListener switches on these tags, so changing them breaks the cascade.
		this.spType.setTag(0);
		this.spTypeBig.setTag(1);
		this.spTypeSmall.setTag(2);
		
		this.spType.setOnItemSelectedListener(this.mOnItemSelectedListener);
		// spTypeSmall gets no listener here, so picking a small category triggers nothing in this
		// class.
		this.spTypeBig.setOnItemSelectedListener(this.mOnItemSelectedListener);
		
		TypeInfoCollection data = DataCache.getType();
		if(data != null && data.size() > 0){
			TypeInfoCollection temps = new TypeInfoCollection();
			TypeInfo itemEvt = null,itemPart =null;
			// A later match overwrites an earlier one, so if several names contain "事件", only the
			// last is kept.
			for(TypeInfo item : data){
				if(item.name.indexOf("事件") >= 0){
					itemEvt = item;
				}
				if(item.name.indexOf("部件") >= 0){
					itemPart = item;
				}
			}
			if(itemEvt != null){
				temps.add(itemEvt);
			}
			if(itemPart!=null){
				temps.add(itemPart);
			}
			// The collection returned by DataCache.getType() is cleared and refilled in place
			// rather than copied.
			data.clear();
			data.addAll(temps);
			SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(activity, data);
			this.spType.setAdapter(adapter);
		}
	}
	
	/**
	 * 选择事件类型后加载大类
	 * @throws Exception
	 */
	private void onSelectType() throws Exception{
		if(spType.getSelectedItem() != null){
			TypeInfo type =(TypeInfo) spType.getSelectedItem();
			if(type != null){
				SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(this.activity, DataCache.getBigType(type.id));
				this.spTypeBig.setAdapter(adapter);
			}
		}
	}
	
	/**
	 * 选择大类后加载小类
	 * @throws Exception
	 */
	private void onSelectBig() throws Exception{
				if(spTypeBig.getSelectedItem() != null){
					TypeInfo type = (TypeInfo) spTypeBig.getSelectedItem();
					if(type != null){
						SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(activity, DataCache.getSmallType(type.id));
						this.spTypeSmall.setAdapter(adapter);
					}
				}
	}
	
	/**
	 * 获取控件对应的那项id
	 * @param spinner
	 * @return
	 */
	public int getId(SpinnerEx spinner){
		// Returns -1 when the spinner has no selected item.
		int id = -1;
		if(spinner.getSelectedItem() != null){
			TypeInfo item = (TypeInfo) spinner.getSelectedItem();
			id = item.id;
		}
		return id;
	}
	
	/**
	 * 事件发生变化时触发
	 */
	public void onTypeChanged(){
		if(this.mOnTypeChangedListener != null){
			mOnTypeChangedListener.onTypeChanged(spType);
		}
	}
	
	/**
	 * 当选择项变化时触发事件
	 */
	private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {
		
		public  void onItemSelected(View view, int position) {
			try{
				// The tag set in bind() selects the level; a spinner without a tag throws here,
				// and the catch below shows the error.
				int tag = Integer.parseInt(view.getTag().toString());
				
				switch (tag) {
				case 0:
					// The listener is notified before the big-category list is rebuilt from the
					// new type.
					onTypeChanged();
					onSelectType();
					break;
				case 1:
					onSelectBig();
					break;
				default:
					break;
				}
	
			}
			catch (Exception e) {
				// Any failure, including one from a DataCache lookup, is shown in a message box
				// instead of propagating.
				MsgBox.show(activity, e.toString());
			}
		}
	};
	
	private OnTypeChangedListener mOnTypeChangedListener ;
	
	public void setOnTypeChangedListener(OnTypeChangedListener listener){
		this.mOnTypeChangedListener = listener;
	}
}
