/*
 * Form for entering a report: a type cascade, a status spinner whose options depend on the type,
 * address, description, count, summary and a map-picked location. The constructor inflates the
 * layout, wires the views and hands the type cascade to BindType. A type change schedules a
 * delayed handler message that rebinds the status spinner. setCaseUploadEntity fills the form from
 * a saved upload, checkValue collects messages for missing input, and getValue copies the form
 * into a ReportZxpcTaskPara. The map button opens MapManager, and its result is kept in
 * selectResult for getValue.
 */
package evratix.um.client.zxpc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerEx;

import solnelia.um.client.work.R;

import ro.ReportZxpcTaskPara;
import ro.TypeInfo;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.OnCompletedListener;
import evratix.android.framework.utils.TextUtils;
import evratix.um.client.ClientUtils;
import evratix.um.client.my_interface.OnTypeChangedListener;
import evratix.um.common.PosAsyncTask;
import evratix.um.common.setting.Environments;
import evratix.um.map.MapManager;
import evratix.um.upload.core.UploaderZxpc;

public class ZxpcInfo extends FrameLayout {
	private UploaderZxpc uploaderZxpc;
	private SpinnerEx spType, spTypeBig, spTypeSmall, spSbjzt;
	private TextView btnMap;
	private EditText txtAddr, txtDesc, txtCount, txtSummary;
	private MapValue selectResult = null;
	/**
	 * Chooses the status options by which keyword the type spinner's text contains. If the text
	 * contains neither keyword, the status spinner is left unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (spType.getText().toString().indexOf("事件") >= 0) {
				ZxpcTypeBind.bindSj(spSbjzt);
			} else if (spType.getText().toString().indexOf("部件") >= 0) {
				ZxpcTypeBind.bindBj(spSbjzt);
			}
		}
	};

	public void setCaseUploadEntity(UploaderZxpc uploaderZxpc) {
		this.uploaderZxpc = uploaderZxpc;

		// Spinners are restored by name, and the text fields and count come from the saved main
		// body.
		if (this.uploaderZxpc != null) {
			spType.setSelectedItem(this.uploaderZxpc.mainBody.typeName);
			spTypeBig.setSelectedItem(this.uploaderZxpc.mainBody.bigClassName);
			spTypeSmall.setSelectedItem(this.uploaderZxpc.mainBody.smallClassName);
			
			txtAddr.setText(this.uploaderZxpc.mainBody.position);
			txtDesc.setText(this.uploaderZxpc.mainBody.desc);
			txtCount.setText(String.valueOf(this.uploaderZxpc.mainBody.count));

			// An absX of 0 or less counts as no location, so selectResult stays null and getValue
			// writes no coordinates.
			if (this.uploaderZxpc.mainBody.absX > 0.0) {
				selectResult = new MapValue();
				selectResult.partCode = this.uploaderZxpc.mainBody.partCode;
				selectResult.partId = this.uploaderZxpc.mainBody.partId;
				selectResult.absX = this.uploaderZxpc.mainBody.absX;
				selectResult.absY = this.uploaderZxpc.mainBody.absY;
				ClientUtils.mapStatus(btnMap, true);
			}
		}
	}

	Activity activity;

	public ZxpcInfo(Context context) {
		super(context);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		activity = (Activity) context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.caseinfo_zxpc, null);
		// setUIConfig must come before setTypeConfig, because BindType.bind needs the spinner
		// references it assigns.
		setUIConfig(view);
		setTypeConfig();
		this.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	private void setUIConfig(View view) {
		spType = (SpinnerEx) view.findViewById(R.id.spType);
		spTypeBig = (SpinnerEx) view.findViewById(R.id.spTypeBig);
		spTypeSmall = (SpinnerEx) view.findViewById(R.id.spTypeSmall);
		spSbjzt = (SpinnerEx) view.findViewById(R.id.spSbjzt);
		btnMap = (TextView) view.findViewById(R.id.btnMap);
		btnMap.setOnClickListener(new ButtonClickListener());

		txtAddr = (EditText) view.findViewById(R.id.txtAddr);
		txtDesc = (EditText) view.findViewById(R.id.txtDesc);
		txtCount = (EditText) view.findViewById(R.id.txtCount);
		txtSummary = (EditText) view.findViewById(R.id.txtSummary);

		// Pre-fills the address with the default position and places the cursor at its end.
		String defaultPos = Environments.getDefaultPos();
		if (!TextUtils.isEmpty(defaultPos)) {
			txtAddr.setText(defaultPos);
			txtAddr.setSelection(defaultPos.length());
		}

		// Picking a small class overwrites the description with that class's name.
		spTypeSmall.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(View view, int position) {
				TypeInfo typeInfo = (TypeInfo) spTypeSmall.getSelectedItem();
				if (typeInfo != null)
					txtDesc.setText(typeInfo.name);
			}
		});
	}

	@Override
	public void clearFocus() {
		txtDesc.clearFocus();
		txtAddr.clearFocus();
	}

	BindType mBindType;

	private void setTypeConfig() {
		try {
			mBindType = new BindType();
			mBindType
					.setOnTypeChangedListener(new OnTypeChangedListener() {
						@Override
						public void onTypeChanged(SpinnerEx spType) {
							// Each type change queues a rebind of the status spinner one second
							// later; the handler ignores the message code 0.
							handler.sendEmptyMessageDelayed(0, 1000);
						}
					});
			mBindType.bind(activity, spType, spTypeBig, spTypeSmall);
		} catch (Exception e) {
			MsgBox.show(activity, e.toString());
		}
	}

	/**
	 * A spinner with no selection leaves its fields in para unchanged. The count is parsed only
	 * when the text is non-empty, and non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void getValue(ReportZxpcTaskPara para) {
		TypeInfo typeId = (TypeInfo) spType.getSelectedItem();
		if (typeId != null) {
			para.typeId = typeId.id;
			para.typeName = typeId.name;
			para.typeClassPosition = spType.getSelectedItemPosition();
		}
		
		TypeInfo bigClassId = (TypeInfo) spTypeBig.getSelectedItem();
		if (bigClassId != null) {
			para.bigClassId = bigClassId.id;
			para.bigClassName = bigClassId.name;
			para.bigClassPosition = spTypeBig.getSelectedItemPosition();
		}
		
		TypeInfo smallClassId = (TypeInfo) spTypeSmall.getSelectedItem();
		if (smallClassId != null) {
			para.smallClassId = smallClassId.id;
			para.smallClassName = smallClassId.name;
			para.smallClassPosition = spTypeSmall.getSelectedItemPosition();
		}

		para.summary = txtSummary.getText().toString();
		para.desc = txtDesc.getText().toString();
		para.position = txtAddr.getText().toString();

		para.sbjZt = ZxpcTypeBind.getValue(spSbjzt);
		if (!TextUtils.isEmpty(txtCount.getText()))
			para.count = Integer.parseInt(txtCount.getText().toString());

		if (selectResult != null) {
			para.absX = selectResult.absX;
			para.absY = selectResult.absY;
			para.partId = selectResult.partId;
			para.partCode = selectResult.partCode;
		}
	}

	/**
	 * Adds one message per missing item; an unchanged collection means the form passed. The
	 * spinner checks test how many options exist, not whether one is selected.
	 */
	public void checkValue(StringCollection strValue) {
		if (spType.getCount() == 0)
			strValue.add("类型不能为空");
		if (spTypeBig.getCount() == 0)
			strValue.add("大类不能为空");
		if (spTypeSmall.getCount() == 0)
			strValue.add("小类不能为空");
		if (TextUtils.isEmpty(txtAddr.getText()))
			strValue.add("位置不能为空");
		if (TextUtils.isEmpty(txtDesc.getText()))
			strValue.add("描述不能为空");
	}

	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The previous selection is reused so the map opens with it. Part mode is used only
			// when the type name equals the part keyword, ignoring case, and then it carries the
			// small-class name; otherwise position mode is used.
			if (selectResult == null)
				selectResult = new MapValue();
			TypeInfo small = (TypeInfo) spTypeSmall.getSelectedItem();
			TypeInfo type = (TypeInfo) spType.getSelectedItem();
			if (type != null && type.name.equalsIgnoreCase("部件")) {
				selectResult.partName = small != null ? small.name : null;
				selectResult.mapHandleType = MapHandleType.part;
			} else {
				selectResult.mapHandleType = MapHandleType.position;
			}

			MapManager.value.show(activity, selectResult,
					new OnCompletedListener() {
						@Override
						public void onCompleted(MapValue mapValue) {
							// The map result replaces the stored selection, the button is marked
							// as set, and PosAsyncTask is given txtAddr with the chosen
							// coordinates.
							selectResult = mapValue;
							ClientUtils.mapStatus(btnMap, true);
							// 获取位置
							new PosAsyncTask(txtAddr, mapValue.absX,
									mapValue.absY).execute((Void) null);
						}
					}, false);
		}
	}
}
