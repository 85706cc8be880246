/*
 * Builds the form for reporting a city part: it inflates the part_new layout, fills the
 * operation-type, class, state, material and source spinners, and lets the user pick a location on
 * a map screen. The picked map result is held in selectResult, which the map button's callback
 * writes and checkValue and getValue read. A host screen calls checkValue to collect a message for
 * each missing field, then getValue to copy the form into a ReportPartPara.
 */
package evratix.um.client.mypartnew;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import solnelia.um.client.work.R;

import ro.NameValue;
import ro.NameValueCollection;
import ro.ReportPartPara;
import ro.TypeInfo;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.OnCompletedListener;
import evratix.um.client.ClientUtils;
import evratix.um.common.setting.Environments;
import evratix.um.map.MapManager;

public class PartNew extends FrameLayout {
	/**
	 * Handles the map button: it chooses the map handle type from spType, where position 0 (the
	 * first entry, add) asks for position and part and any other position asks for the part only,
	 * and passes the selected small class name to the map screen.
	 */
	private class ButtonClickListener implements View.OnClickListener{

		public void onClick(View arg0) {
			try {
				// Reusing an earlier result hands the previously picked location back to the map
				// screen instead of an empty value.
				if(selectResult == null)
					selectResult = new MapValue();
				
				if(spType.getSelectedItemPosition() == 0)
					selectResult.mapHandleType = MapHandleType.positionAndpart;
				else
					selectResult.mapHandleType = MapHandleType.part;
				
				TypeInfo small = (TypeInfo)spTypeSmall.getSelectedItem();
				if(small != null)
					selectResult.partName = small.name;
				
				// On completion the returned value replaces selectResult outright, and btnMap is
				// marked through ClientUtils.mapStatus.
				MapManager.value.show(activity,  selectResult, new OnCompletedListener() {		
					public void onCompleted(MapValue value) {
						selectResult = value;
						ClientUtils.mapStatus(btnMap,true);
					}
				},false);
							
			} catch (Exception e) {
				// Any failure while preparing or opening the map is shown in a message box instead
				// of escaping the click handler.
				MsgBox.show(activity, e.toString());
			}	
		}	
    }

	Activity activity;
	private SpinnerEx spType;
	
	private SpinnerEx spTypeBig;
	private SpinnerEx spTypeSmall;
	
	private SpinnerEx spState;
	private SpinnerEx spMaterial;
	private SpinnerEx spSource;
		
	private TextView btnMap;
	private EditText txtAddr;
	private EditText txtDesc;
	/**
	 * Stays null until the map button is first pressed; checkValue treats null as missing
	 * coordinates and getValue then leaves the coordinate fields untouched.
	 */
	private MapValue selectResult = null;
	
	public PartNew(Context context) {
		super(context);
		// The cast means this view can only be created with an Activity context; any other context
		// throws ClassCastException here.
		this.activity =(Activity)context;
		
		View myView = LayoutInflater.from(context).inflate(R.layout.part_new, null);
		addView( myView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		// setUIConfig must run first, because it assigns the spinner fields that the three binding
		// calls below use.
		setUIConfig( myView );	
		setUpdateTypeConfig();
		setTypeConfig();
		setPartMaterialStateConfig();
	}

	// Intentionally does nothing
	@Override
	public void clearFocus() {
	}
	
	private void setUIConfig(View myView){		 
		spType = (SpinnerEx)myView.findViewById(R.id.spType);		
		spSource = (SpinnerEx)myView.findViewById(R.id.spSource);
		spState = (SpinnerEx)myView.findViewById(R.id.spState);
		spMaterial = (SpinnerEx)myView.findViewById(R.id.spMaterial);
		
		spTypeBig= (SpinnerEx)myView.findViewById(R.id.spTypeBig);
		spTypeSmall= (SpinnerEx)myView.findViewById(R.id.spTypeSmall);
	
		btnMap =  (TextView)myView.findViewById(R.id.btnMap);
		btnMap.setOnClickListener( new ButtonClickListener());
		
		txtAddr = (EditText)myView.findViewById(R.id.txtAddr);
		txtDesc = (EditText)myView.findViewById(R.id.txtDesc);
		
		// Pre-fills the address with the default position and puts the cursor after it so the user
		// can keep typing.
		String pos = Environments.getDefaultPos();
		if(!TextUtils.isEmpty( pos)){
			txtAddr.setText( pos);
			txtAddr.setSelection( pos.length() );
		}
		
		// Choosing a small class overwrites the description with that class name, replacing
		// anything the user typed.
		spTypeSmall.setOnItemSelectedListener( new OnItemSelectedListener() {		
			public void onItemSelected(View selectView, int arg1) {
				TypeInfo type = (TypeInfo)spTypeSmall.getSelectedItem();
				if(type == null) return;
				txtDesc.setText( type.name );				
			}		
		});		
	}
	
	private void setTypeConfig(){		
		try {
			// The TypeBinding object is not stored; it stays reachable through the listener it
			// attaches to spTypeBig.
			new TypeBinding(activity, spTypeBig, spTypeSmall); 
		} catch (Exception e) {
			MsgBox.show(activity, e.toString());
		}	
	}
	
	/**
	 * Two fixed entries: index 0 is add and index 1 is modify, and that index is what getValue
	 * sends as Method and what the map button branches on.
	 */
	private void setUpdateTypeConfig(){
		NameValueCollection updateType = new NameValueCollection();			
		NameValue add= new NameValue();
		add.name = "新增部件";
		updateType.add(add);
		
		NameValue update= new NameValue();
		update.name = "修改部件";
		updateType.add(update);
		
		SpinnerAdapter<NameValue> lstItems = new SpinnerAdapter<NameValue>(activity, updateType);
		spType.setAdapter(lstItems);		
	}
	
	/**
	 * If one binding throws, the spinners bound before it keep their adapters and the rest stay
	 * empty.
	 */
	private void setPartMaterialStateConfig(){
		try {
			PartUtils.bindState( spState );
			PartUtils.bindMaterial( spMaterial );	
			PartUtils.bindSource( spSource );
		} catch (Exception e) {
			MsgBox.show(activity, e.toString());
		}			
	}
	
	/**
	 * Appends one message per failed rule and never clears strValue, so an unchanged collection
	 * means this form passed. The class spinners are checked by item count, not by selection.
	 */
	public void checkValue(StringCollection strValue){
		if(spTypeBig.getCount() == 0)
			strValue.add("大类不能为空");
		
		if(spTypeSmall.getCount() == 0)
			strValue.add("小类不能为空");
		
		if(TextUtils.isEmpty(txtAddr.getText()))
			strValue.add("位置不能为空");
		
		if(TextUtils.isEmpty(txtDesc.getText()))
			strValue.add("描述不能为空");
		
		// Coordinates count as missing when no map result exists or its absX is exactly 0.0; absY
		// is not checked.
		if(selectResult == null || selectResult.absX == 0.0)
			strValue.add("坐标不能为空");
		
	}
	
	/**
	 * Writes into the caller's object, so para.para and para.wfPara must already exist.
	 */
	public void getValue(ReportPartPara para)
	{
		para.wfPara.Method = spType.getSelectedItemPosition();  //操作类型 0 为新增，1修改
		para.para.Objstate = spState.getText().toString();  //状态
		para.para.Material = spMaterial.getText().toString(); //材料
		
		// When a class spinner has no selection, the matching ID in para is left as it was.
		TypeInfo big = (TypeInfo)spTypeBig.getSelectedItem();
		if(big != null)
		    para.para.BigClassID = big.id;
		
		TypeInfo small = (TypeInfo)spTypeSmall.getSelectedItem();
		if(small != null) 
		   para.para.SmallClassID = small.id;
		
		para.para.Position = txtAddr.getText().toString();//所在位置
		// The same description text goes to both the part remark and the workflow description.
		para.para.Remark = para.wfPara.Desc = txtDesc.getText().toString(); 	    //构件描述
	
		if(selectResult != null)
		{
			para.para.AbsX = selectResult.absX;
			para.para.AbsY = selectResult.absY;
			// The part code from the map is used for both BgCode and Code.
			para.para.BgCode = selectResult.partCode;
			para.para.Code = selectResult.partCode;
		}
	}
}
