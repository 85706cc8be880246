/*
 * Builds the search form for event queries. It inflates a layout and wires spinners for the type
 * hierarchy, the source, the case-number year and the grid, plus text fields and a radio group
 * that picks a time window. setUIConfig must run before the bind helpers, because they receive the
 * spinner fields it fills. The radio listener records lastIndex, and getValue later turns it into
 * begin and end dates. getValue reads every widget into one GetEvtPara, while setOnlineHistoryDate
 * and setCaseUploadEntity push saved state back into the widgets.
 */
package evratix.um.client.infoquery;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import attach.view.SpinnerEx;

import java.util.Calendar;
import java.util.Date;

import solnelia.um.client.work.R;

import ro.GetEvtPara;
import ro.TypeInfo;
import ro.WorkGird;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.framework.system.DateTime;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.upload.core.UploaderCase;

public class InfoQuery_Input extends FrameLayout {
	InfoQueryMain iContext;
	
	/**
	 * One day in milliseconds is 1000*60*60*24 = 86,400,000, which fits in an int before widening.
	 * The longer windows multiply as long: three days is 259,200,000 and seven days is
	 * 604,800,000.
	 */
	private static final long one_days = 1000 * 60 * 60 * 24;
	private static final long three_days = one_days * 3;
	private static final long seven_days = one_days * 7;

	/**
	 * Time-window choice: 0 is the last three days, 1 is the last seven days, 2 is a custom range
	 * held by the host. The radio listener writes it and getValue reads it.
	 */
	private int lastIndex = 0;

	/**
	 * Epoch milliseconds of the window computed by the latest getValue call. A value outside 0..2
	 * keeps the previous window.
	 */
	private long lastBeginTime = 0;
	private long lastEndTime = 0;
	private DateTime beginTime = DateTime.MIN_VALUE;
	private DateTime endTime = DateTime.MIN_VALUE;

	private RadioGroup popBody;

	protected RadioButton pop3;

	protected RadioButton pop7;

	protected RadioButton pop100;

	private LinearLayout layoutTime;

	private Button btnBegin;

	private Button btnEnd;

	InfoQuery_Condition iqcContext;

	Activity activity;

	private EditText caseNum_edit;

	private SpinnerEx spType;

	private SpinnerEx spTypeBig;

	private SpinnerEx spTypeSmall;

	private SpinnerEx spSourceName;

	private SpinnerEx editGrid;

	private EditText editWorkerNumber;

	private SpinnerEx caseNum_sp;
	public BindSource bindSource;

	public BindCaseNumber_Year bindCaseNumber;

	private boolean isEditWorkerNumberValue = false;
	
	private boolean isEditGrid=false;

	private UploaderCase uploaderCase;

	public InfoQuery_Input(InfoQueryMain context,
			InfoQuery_Condition iqcContext) {
		super(context);
		this.iContext = context;
		this.iqcContext = iqcContext;
		this.lastIndex = this.lastIndex;
		View view = LayoutInflater.from(context).inflate(
				R.layout.info_query_input, null);
		// This must come first: the binder calls below are handed the spinner fields that
		// setUIConfig looks up, and they would otherwise receive null.
		setUIConfig(view);

		setCaseNumber_YearConfig();

		setTypeConfig();

		setSourceNameConfig();

		this.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 案件编号 */
	private void setCaseNumber_YearConfig() {
		// Failures are shown in a message box instead of thrown, which leaves bindCaseNumber null;
		// getValue then skips EvtCode.
		try {
			bindCaseNumber = new BindCaseNumber_Year(this.iContext, caseNum_sp);
		} catch (Exception e) {
			MsgBox.show(iContext, e.toString());
		}
	}

	/** 案件来源 */
	private void setSourceNameConfig() {
		// On failure bindSource stays null and getValue leaves SearchType at its default.
		try {
			bindSource = new BindSource(this.iContext, spSourceName);
		} catch (Exception e) {
			MsgBox.show(iContext, e.toString());
		}
	}

	/** 设置类型数据 */
	private void setTypeConfig() {
		// The binder is not kept. It fills the three type spinners and the grid spinner, and any
		// failure shows a generic reload message.
		try {
			new BindType(iContext, spType, spTypeBig, spTypeSmall, editGrid);
		} catch (Exception e) {
			MsgBox.show(this.iContext, "数据加载失败，请重新进入此界面!");
		}
	}

	public void setText_EditWorkerNumber(String text) {
		this.editWorkerNumber.setText(text);
	}

	/** 设置最近操作时间 */
	public void setOnlineHistoryDate(int lastIndex, DateTime dateBegin,
			DateTime dateEnd) {
		// Checking a button in the group fires the group listener, which also sets the lastIndex
		// field. Values other than 0 to 2 change nothing.
		switch (lastIndex) {
		case 0: {
			pop3.setChecked(true);
			layoutTime.setVisibility(View.GONE);
			break;
		}
		case 1: {
			pop7.setChecked(true);
			layoutTime.setVisibility(View.GONE);
			break;
		}
		case 2: {
			pop100.setChecked(true);
			layoutTime.setVisibility(View.VISIBLE);
			// With a missing date, the custom-range panel is shown but the host's range is left as
			// it was.
			if (dateBegin == null || dateEnd == null) {
				return;
			}
			// The host owns the range buttons, registered through onCreateViewDate, and getValue
			// reads the range back from the host.
			iContext.showDate(dateBegin, dateEnd, false);
			break;
		}
		}

	}

	private void setUIConfig(View view) {
		btnBegin = (Button) view.findViewById(R.id.btnBegin);
		btnEnd = (Button) view.findViewById(R.id.btnEnd);
		// The host takes over both date buttons; this view only shows or hides their container.
		iContext.onCreateViewDate(btnBegin, btnEnd);

		spType = (SpinnerEx) view.findViewById(R.id.spType);
		spTypeBig = (SpinnerEx) view.findViewById(R.id.spTypeBig);
		spTypeSmall = (SpinnerEx) view.findViewById(R.id.spTypeSmall);
		spSourceName = (SpinnerEx) view.findViewById(R.id.spSourceName);

		caseNum_edit = (EditText) view.findViewById(R.id.caseNum_edit);
		// The same watcher is attached to the worker-number field further down, so edits in either
		// field notify the manager.
		caseNum_edit.addTextChangedListener(myTextWatcher);
		caseNum_sp = (SpinnerEx) view.findViewById(R.id.caseNum_sp);

		layoutTime = (LinearLayout) view.findViewById(R.id.layoutTime);
		// Hidden at start to match the default lastIndex of 0, the three-day window.
		layoutTime.setVisibility(View.GONE);

		pop3 = (RadioButton) view.findViewById(R.id.pop3);
		pop7 = (RadioButton) view.findViewById(R.id.pop7);
		pop100 = (RadioButton) view.findViewById(R.id.pop100);
		popBody = (RadioGroup) view.findViewById(R.id.radioGroup);
		popBody.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the custom-range button reveals the date buttons.
				switch (checkedId) {
				case R.id.pop3:
					InfoQuery_Input.this.lastIndex = 0;
					layoutTime.setVisibility(View.GONE);
					break;
				case R.id.pop7:
					InfoQuery_Input.this.lastIndex = 1;
					layoutTime.setVisibility(View.GONE);
					break;
				case R.id.pop100:
					InfoQuery_Input.this.lastIndex = 2;
					layoutTime.setVisibility(View.VISIBLE);
					break;
				}
			}

		});


		editWorkerNumber = (EditText) view
				.findViewById(R.id.editWorkerNumber);
		editGrid = (SpinnerEx) view.findViewById(R.id.editGrid);
		editWorkerNumber.addTextChangedListener(myTextWatcher);
	}

	TextWatcher myTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires after every edit of either watched field, without passing the text.
			InputListenerManager.manager.afterInput();
		}

	};

	/**
	 * 案件类型 案来源 案件编号 发生时间
	 */
	public GetEvtPara getValue() {
		// Each selection is copied only when non-null; anything unselected keeps the GetEvtPara
		// default.
		GetEvtPara para = new GetEvtPara();
		if (para == null) {
			para = new GetEvtPara();
		}
		// EvtClass
		TypeInfo typeId = (TypeInfo) spType.getSelectedItem();
		if (typeId != null) {
			para.ClassType = typeId.id;
		}

		TypeInfo bigClassId = (TypeInfo) spTypeBig.getSelectedItem();
		if (bigClassId != null) {
			para.BigClassId = bigClassId.id;
		}

		TypeInfo smallClassId = (TypeInfo) spTypeSmall.getSelectedItem();
		if (smallClassId != null) {
			para.SmallClassId = smallClassId.id;
		}
		// SearchType
		if (bindSource != null)
			para.SearchType = bindSource.getSourceId();

		// The grid spinner holds WorkGird items, and only their code is sent.
		WorkGird grid = (WorkGird) editGrid.getSelectedItem();
		if (grid != null)
			para.WorkGridCode = grid.code;

		if (editWorkerNumber != null) {
			// The trimmed text is stored even when empty.
			String strWorkNum = editWorkerNumber.getText().toString().trim();
			para.WorkNo = strWorkNum;
		}

		String str_CaseNumEdit = caseNum_edit.getText().toString().trim();
		// EvtCode is set only when a case number was typed, as "year,number". With yearId 2 and
		// "123" it becomes "2,123"; a negative yearId gives ",123".
		if (bindCaseNumber != null && str_CaseNumEdit.length() > 0) {
			int yearId = bindCaseNumber.getCaseNumber_YearId();
			para.EvtCode = ((yearId < 0) ? "" : String.valueOf(yearId)) + ","
					+ str_CaseNumEdit;
		}

		// Example: with index 0 and the current time T, the window is T - 259,200,000 ms to T.
		// Index 2 re-reads the host's range on each call.
		switch (lastIndex) {
		case 0: {
			lastEndTime = Calendar.getInstance().getTime().getTime();
			lastBeginTime = lastEndTime - three_days;
			break;
		}
		case 1: {
			lastEndTime = Calendar.getInstance().getTime().getTime();
			lastBeginTime = lastEndTime - seven_days;
			break;
		}
		case 2: {

			lastBeginTime = iContext.getBeginTime().toJavaDate().getTime();
			lastEndTime = iContext.getEndTime().toJavaDate().getTime();
			break;
		}
		default:
			break;
		}
		// Both ends go back through java.util.Date into the framework DateTime.
		para.BeginDate = DateTime.fromJavaDate(new Date(lastBeginTime));
		para.EndDate = DateTime.fromJavaDate(new Date(lastEndTime));

		return para;
	}

	/**
	 * True only for non-empty text after trimming; a missing field gives false.
	 */
	public boolean checkValue_CaseNum() {
		return this.caseNum_edit != null
				&& this.caseNum_edit.getText().toString().trim().length() > 0;
	}

	public boolean checkValue_EditWorkerNumber() {
		return this.editWorkerNumber != null
				&& this.editWorkerNumber.getText().toString().trim().length() > 0;
	}

	/**
	 * The only validation is an empty big-type list, which appends a message to the caller's
	 * collection.
	 */
	public void checkValue(StringCollection strValue) {
		if (spTypeBig.getCount() == 0) {
			strValue.add("类型不能为空");
		}
	}

	/**
	 * Spinners are selected by the names stored in the entity's mainBody; a null entity is stored
	 * without touching the spinners.
	 */
	public void setCaseUploadEntity(UploaderCase uploaderCase) {
		this.uploaderCase = uploaderCase;

		if (this.uploaderCase != null) {
			spType.setSelectedItem(this.uploaderCase.mainBody.typeClassName);
			spTypeBig
					.setSelectedItem(this.uploaderCase.mainBody.bigClassName);
			spTypeSmall
					.setSelectedItem(this.uploaderCase.mainBody.smallClassName);
		}
	}

}
