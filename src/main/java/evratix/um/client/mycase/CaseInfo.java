/*
 * Builds the form for editing a case: type, big and small spinners driven by BindType, a
 * road-level spinner, address, description, labels and a map position. The constructor inflates
 * the layout, wires the controls and then binds the type spinners. setCaseUploadEntity fills the
 * form from a saved case, getValue copies the form into a ReportEventPara, and checkValue and the
 * checkValue_* methods report missing input. Text edits, road-level choices and map picks call
 * InputListenerManager.manager.afterInput(). Labels live in the static WordUtils.msArrayList,
 * which is read and replaced from several places here. A map pick stores its point and starts
 * PosAsyncTask to fill the address.
 */
package evratix.um.client.mycase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerEx;

import solnelia.um.client.work.R;

import ro.GetBZTypeInfoPara;
import ro.GetMapTreePara;
import ro.Message;
import ro.MessageCollection;
import ro.ReportEventPara;
import ro.TypeInfo;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.OnCompletedListener;
import evratix.android.framework.utils.TextUtils;
import evratix.um.client.ClientUtils;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.client.mytask.WordUtils;
import evratix.um.common.setting.Environments;
import evratix.um.map.MapManager;
import evratix.um.upload.core.UploaderCase;

/**
 * 案件信息，编辑案件使用
 */
public class CaseInfo extends FrameLayout {

	CaseReport crContext;

	private TextView btnMap, txtMapType;
	private Button btnBZ;
	private EditText txtAddr;
	private EditText txtDesc;
	private SpinnerEx spType, spTypeBig, spTypeSmall;
	private UploaderCase uploaderCase;
	Activity activity;
	private ImageButton btnLabel;
	private Spinner  spRoadLevel;
	private TextView txtLabel;
	private MapValue selectResult = null;
	DialogMap mDialogMap;
	private int roadlevelPosion;
	/**
	 * Static, so one list serves every instance and is filled once by the static block. Index 0 is
	 * the prompt "道路等级", so position 0 means no level was chosen.
	 */
	private static StringCollection roadlevel= new StringCollection();

	static{
		roadlevel.add("道路等级");
		roadlevel.add("A级路");
		roadlevel.add("B级路");
		roadlevel.add("C级路");
		roadlevel.add("D级路");
		roadlevel.add("无等级");
	}

	/***
	 * 检查道路等级是否选择
	 * @return 是true,否false
	 */

	public boolean checkValue_RoadLevel(){
		// Position 0 is the prompt entry, not a real level.
		if (roadlevelPosion != 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 检查是否上报坐标
	 * @return
	 */
	public boolean checkValue_Map(){
		// A point at (0, 0) counts as no coordinate.
		if(selectResult!=null && (selectResult.absX!=0 || selectResult.absY!=0)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 检查地址是否为空
	 * @return 不为空true,否false
	 */
	public boolean checkValue_txtAddr(){
		// Text that is only whitespace counts as empty.
		if(txtAddr!=null && txtAddr.getText().toString().trim().length()>0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 检查描述是否为空
	 * @return 不为空true,否false
	 */
	
	public boolean checkValue_txtDesc(){
		if(txtDesc!=null && txtDesc.getText().toString().trim().length()>0){
			return true;
		}else{
			return false;
		}
	}
		// 定义标准信息列表对话框
		PopLabel popLabel;

		public CaseInfo(CaseReport cr) {
			super(cr);
			this.activity = cr;
			this.crContext = cr;
			// msArrayList is shared through WordUtils. It is replaced with a new list so a new form
			// does not start with the previous case's labels.
			WordUtils.msArrayList = new MessageCollection();
			// bindTextView below needs txtMapType, which setUIConfig assigns, so the dialog is
			// created first and bound only after setUIConfig.
			mDialogMap = new DialogMap(activity);
			View view = LayoutInflater.from(cr).inflate(R.layout.caseinfo2, null);
			this.setUIConfig(view);
			mDialogMap.bindTextView(this.txtMapType);
			// Must run after setUIConfig because BindType works on the spinners it looks up.
			this.setTypeConfig();
			addView(view, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
	
		/**
		 * 绑定调查案卷内容 @param UploaderCase
		 */
		public void setCaseUploadEntity(UploaderCase uploaderCase) {
			this.uploaderCase = uploaderCase;
			if (this.uploaderCase != null) {
				// Selections are restored by stored name, not by id.
				this.spType.setSelectedItem(this.uploaderCase.mainBody.typeClassName);
				this.spTypeBig.setSelectedItem(this.uploaderCase.mainBody.bigClassName);
				this.spTypeSmall.setSelectedItem(this.uploaderCase.mainBody.smallClassName);
				this.spRoadLevel.setSelection(this.uploaderCase.mainBody.roadlevelClassPosition, true);
				this.txtAddr.setText(this.uploaderCase.mainBody.position);
				this.txtDesc.setText(this.uploaderCase.mainBody.description);
				// A map point is restored only when absX is positive; otherwise selectResult keeps
				// its previous value.
				if (this.uploaderCase.mainBody.absX > 0) {
					this.selectResult = new MapValue();
					selectResult.partCode = this.uploaderCase.mainBody.partCode;
					selectResult.partId = this.uploaderCase.mainBody.partID;
					selectResult.absX = this.uploaderCase.mainBody.absX;
					selectResult.absY = this.uploaderCase.mainBody.absY;
					ClientUtils.mapStatus(btnMap, true);
				}
				mDialogMap.setMapId(this.uploaderCase.mainBody.mapId);
			// Each label body is followed by ";", so labels "a" and "b" show as "a;b;".
			if (this.uploaderCase.mainBody.msList.size() != 0) {
						StringBuffer sBuffer = new StringBuffer();
					for (Message message : this.uploaderCase.mainBody.msList) {
							sBuffer.append(message.body + ";");
						}
							txtLabel.setText(sBuffer);
							// From here the form shows and collects the saved case's own label
							// list.
							WordUtils.msArrayList = this.uploaderCase.mainBody.msList;
				// Unless ClientUtils.type is 2, the labels become read-only: the field is disabled
				// and its button hidden.
				if (ClientUtils.type != 2) {
							txtLabel.setEnabled(false);
							btnLabel.setVisibility(View.INVISIBLE);
							}
						}
				}			
			}

		/**
		 * 设置地图地图类型
		 * 
		 * @param mapId
		 */
		public void setMapId(int mapId) {
			mDialogMap.setMapId(mapId);
		}
	
		/**
		 * 加载控件对象
		 * 
		 * @param view
		 */
		private void setUIConfig(View view) {
			this.btnBZ = (Button) view.findViewById(R.id.btnBZ);
			spType = (SpinnerEx) view.findViewById(R.id.spType);
			spTypeBig = (SpinnerEx) view.findViewById(R.id.spTypeBig);
			spTypeSmall = (SpinnerEx) view.findViewById(R.id.spTypeSmall);
			spRoadLevel = (Spinner) view.findViewById(R.id.sp_roadlevel);
			txtMapType = (TextView) view.findViewById(R.id.txtMapType);
			btnMap = (TextView) view.findViewById(R.id.btnMap);
			btnMap.setOnClickListener(new ButtonClickListener());
			txtAddr = (EditText) view.findViewById(R.id.txtAddr);
			txtDesc = (EditText) view.findViewById(R.id.txtDesc);
			txtLabel = (TextView) view.findViewById(R.id.txtLabel);
			txtLabel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// A new popup is built on each click from whatever list WordUtils.msArrayList
					// holds at that moment.
					popLabel = new PopLabel(activity, WordUtils.msArrayList);
					popLabel.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			});
			btnLabel = (ImageButton) view.findViewById(R.id.popLabel);
			txtAddr.addTextChangedListener(myTextWatcher);
			txtDesc.addTextChangedListener(myTextWatcher);
			btnLabel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					WordUtils.show((Context)activity, txtLabel);
				}
			});
			txtMapType.setOnClickListener(mapTypeClickListener);

			spTypeSmall.setOnItemSelectedListener(new OnItemSelectedListener() {

				
				public void onItemSelected(View view, int position) {
				}
			});
			
			btnBZ.setOnClickListener(new android.view.View.OnClickListener() {
				
				public void onClick(View v) {
					bzHook();
				}
			});
			
			setAdapter(spRoadLevel, roadlevel);
			spRoadLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is kept for getValue and checkValue_RoadLevel; choosing the
					// prompt does not notify the input manager.
					roadlevelPosion = position;
					if (roadlevelPosion != 0) {
						InputListenerManager.manager.afterInput();
					}
				}
			});
		}
	
		/**
		 * 编拟环节点击规范按钮 打开规范环节
		 */
		private void bzHook(){
			GetBZTypeInfoPara para = new GetBZTypeInfoPara();
			// bzType is 1 when the type text contains "部件" and 2 otherwise.
			para.bzType = spType.getText().toString().indexOf("部件") >= 0 ? 1: 2;
			para.typeName = spType.getText().toString();
			para.bigTypeName = spTypeBig.getText().toString();
			para.smallTypeName = spTypeSmall.getText().toString();
			Intent intent =  new Intent();
			
			intent.putExtra("para", para);
			intent.setClass(activity, BZActivity.class);
			// Started through the host activity with request code 0, so any result is delivered to
			// that activity.
			activity.startActivityForResult(intent, 0);
		}
		
		/**
		 * 让所有的文本框失去焦点
		 */
		@Override
		public void clearFocus() {
			this.txtDesc.clearFocus();
			this.txtAddr.clearFocus();
		}
	
		/**
		 * 编辑字段发生变化时触发事件
		 */
		private TextWatcher myTextWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	
			}
	
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
	
			}
	
			/**
			 * 输入变化时候触发
			 */
			public void afterTextChanged(Editable s) {
				InputListenerManager.manager.afterInput();
			}
	
		};
	
		/**
		 * 设置事件、部件类型
		 */
		private void setTypeConfig() {
			try {
				new BindType(activity, spType, spTypeBig, spTypeSmall);
			} catch (Exception e) {
				// Any exception from BindType is reported with a message asking the user to go
				// back to the menu and reopen the form.
				MsgBox.show(activity, "数据还没同步完成，请返回到菜单界面，重新进入！");
			}
		}
	

		/**
		 * 获取输入信息
		 */
		public void getValue(ReportEventPara para) {
			if(para==null){
				para = new ReportEventPara();
			}
			// Each level is copied only when it has a selection; otherwise para keeps its earlier
			// values for that level.
			TypeInfo typeId =(TypeInfo) this.spType.getSelectedItem();
			if(typeId!=null){
				para.typeId = typeId.id;
				para.typeClassName = typeId.name;
				para.typeClassPosition = this.spType.getSelectedItemPosition();
			}
			
			TypeInfo bigClassId =(TypeInfo) this.spTypeBig.getSelectedItem();
			if(bigClassId!=null){
				para.bigClassId= bigClassId.id;
				para.bigClassName = bigClassId.name;
				para.bigClassPosition = this.spTypeBig.getSelectedItemPosition();
			}
			TypeInfo smallClassId =(TypeInfo) this.spTypeSmall.getSelectedItem();
			if(smallClassId!=null){
				para.smallClassId= smallClassId.id;
				para.smallClassName = smallClassId.name;
				para.smallClassPosition = this.spTypeSmall.getSelectedItemPosition();
			}
			String roadlevelString =(String) this.spRoadLevel.getSelectedItem();
			if(roadlevelString!=null){
				para.roadLevel = roadlevelString;
				para.roadlevelClassPosition = roadlevelPosion;
			}
			para.description = this.txtDesc.getText().toString();
			para.position = this.txtAddr.getText().toString();
			// mapId is copied only when the map-type text is not empty.
			if(!TextUtils.isEmpty(this.txtMapType)){
				para.mapId = mDialogMap.getMapId();
			}
			if (selectResult != null) {
				para.absX = selectResult.absX;
				para.absY = selectResult.absY;
				para.partID = selectResult.partId;
				para.partCode = selectResult.partCode;
				para.gridCode = selectResult.gridCode;
			}  
			// para.msList refers to the shared list itself, not a copy. Each message id is cast to
			// int and appended to para.list, which is not cleared first.
			para.msList =  WordUtils.msArrayList;
			if(para.msList.size()!=0){
				for(Message message : para.msList){
					para.list.add((int)message.id);
				}
			}
		}
		private class ButtonClickListener implements OnClickListener {
	
			public void onClick(View arg0) {
				// Created on demand so the map screen always receives a value to edit.
				if (selectResult == null) {
					selectResult = new MapValue();
				}
				TypeInfo small = (TypeInfo) spTypeSmall.getSelectedItem();
				TypeInfo type = (TypeInfo) spType.getSelectedItem();
				
				// Part mode is used only when the type name contains "部件" and a small category is
				// selected; partName then takes the small category's name. Any other case opens
				// position mode.
				if (type != null && small != null && type.name.indexOf("部件") >= 0) {
					selectResult.partName = small.name;
					selectResult.mapHandleType = MapHandleType.part;
				} else {
					selectResult.mapHandleType = MapHandleType.position;
				}
	
				MapManager.value.show(activity, selectResult,
						new OnCompletedListener() {
	
							public void onCompleted(MapValue mapValue) {
								selectResult = mapValue;
								ClientUtils.mapStatus(btnMap, true);
								GetMapTreePara para = new GetMapTreePara();
								para.dataType = 4;
								para.absX = mapValue.absX;
								para.absY = mapValue.absY;
								InputListenerManager.manager.afterInput();
	
								// 异步获取地址信息
								PosAsyncTask task = new PosAsyncTask(CaseInfo.this,
										txtAddr);
								task.execute(para);
							}
						}, false);
	
			}
	
		}
		public EditText getEditText() {
			return this.txtDesc;
		}
	
		public void checkValue(StringCollection strValue) {
			// Checks only whether each spinner has any items, not whether one is selected.
			if (spType.getCount() == 0) {
				strValue.add("类型不能为空");
			}
			if (spTypeBig.getCount() == 0) {
				strValue.add("大类不能为空");
			}
			if (spTypeSmall.getCount() == 0) {
				strValue.add("小类不能为空");
			}
			if (TextUtils.isEmpty(txtAddr.getText())) {
				strValue.add("位置不能为空");
			}
			if (TextUtils.isEmpty(txtDesc.getText())) {
				strValue.add("描述不能为空");
			}
			// A coordinate is required only when Environments.checkCoordinate() is true. Here absX
			// == 0 alone counts as missing, unlike checkValue_Map, which also accepts a non-zero
			// absY.
			if (Environments.checkCoordinate()
					&& (selectResult == null || selectResult.absX == 0)) {
				strValue.add("坐标不能为空");
			}
	
		}
	/**
	 * 初始化状态
	 * 
	 * @param spinner
	 * @param objects
	 */
	public void setAdapter(Spinner spinner, StringCollection objects) {
		// A null collection gives an empty spinner rather than failing.
		if (objects == null) {
			objects = new StringCollection();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				crContext, android.R.layout.simple_list_item_1, objects);
		spinner.setAdapter(adapter);
	}

	/**
	 * 打开地图类型选择对话框
	 */
	private OnClickListener mapTypeClickListener = new OnClickListener() {
	
		public void onClick(View v) {
			// The chosen map type is shown in txtMapType, which the dialog was bound to in the
			// constructor.
			mDialogMap.show();
		}
	};
}
