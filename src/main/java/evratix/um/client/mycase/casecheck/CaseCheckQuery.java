/*
 * Builds a search panel for events recorded at one reported spot, identified either by a part code
 * or by X/Y coordinates taken from the ReportEventPara passed in. Type spinners are filled from
 * DataCache, and choosing a big type reloads the small-type spinner. A radio group picks a
 * three-day, seven-day or custom date window. Pressing search turns that window into millisecond
 * bounds, packs them with the spot and type choices into a GetEvtPara, hands it to
 * CaseCheck.btnSerch and then flips the expand/collapse state. Results appear in a
 * CaseCheck_ResultList added below the form, which the owner refreshes through
 * notifyDataSetChanged, while lastIndex links the radio listener, the toggle and the search
 * handler.
 */
package evratix.um.client.mycase.casecheck;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import solnelia.um.client.work.R;

import ro.GetEvtPara;
import ro.ReportEventPara;
import ro.TypeInfo;
import ro.TypeInfoCollection;

import evratix.android.core.MsgBox;
import evratix.framework.system.DateTime;
import evratix.um.cache.DataCache;

@SuppressWarnings("rawtypes")
public class CaseCheckQuery extends FrameLayout {

	/**
	 * Owning screen; it receives the two date buttons, returns the custom range and runs the
	 * search.
	 */
	private CaseCheck cContext;

	private Button btnSerch;
	private Button btnBegin;
	private Button btnEnd;

	private ListView caseCheckList;
	private SpinnerEx spTypeBig;// 大类
	private SpinnerEx spTypeSmall;// 小类
	private TextView txtDate;
	private TextView btnOnOff;// 展开，收起按钮
	private RadioGroup radioGroup;
	private LinearLayout dateGroup;
	private LinearLayout GruopCoordinates;
	private LinearLayout GruopComponent;
	private LinearLayout btnSerchGroup;
	private LinearLayout bottomLayout;// 底部布局
	private TextView txtCoordinates;
	private TextView txtComponent;
	private TextView txtComponentTitle;

	/**
	 * Window choice set by the radio listener: 0 is three days, 1 is seven days and 2 is the
	 * custom range. Starting at 0 means a search before any radio change uses the three-day
	 * window.
	 */
	private int lastIndex = 0;

	CaseCheck_ResultList caseCheck_ResultList = null;

	/**
	 * Millisecond bounds written by the search handler just before getValue reads them; both are 0
	 * until the first search.
	 */
	private long lastBeginTime = 0;
	private long lastEndTime = 0;

	/**
	 * Last bounds sent, as DateTime, overwritten on every getValue call.
	 */
	private DateTime beginTime = DateTime.MIN_VALUE;
	private DateTime endTime = DateTime.MIN_VALUE;

	/**
	 * 86,400,000 ms, so three_days is 259,200,000 and seven_days is 604,800,000; multiplying by
	 * the long one_days keeps the larger products in long arithmetic.
	 */
	private static final long one_days = 24 * 60 * 60 * 1000;
	private static final long three_days = 3 * one_days;
	private static final long seven_days = 7 * one_days;

	/**
	 * Reported spot whose coordinates, part code, type and part id seed every query.
	 */
	private ReportEventPara myPara;

	public CaseCheckQuery(CaseCheck context, ReportEventPara para) {
		super(context);
		this.cContext = context;
		this.myPara = para;

		// Inflated without a parent, then added with width -1 (MATCH_PARENT) and height -2
		// (WRAP_CONTENT); setUIConfig runs first and needs cContext and myPara already assigned,
		// since it reads both.
		View view = LayoutInflater.from(context).inflate(
				R.layout.case_check_query, null);

		setUIConfig(view);
		this.addView(view, -1, -2);
	}

	private void btnOnOff() {
		// The tag holds the expanded state as a Boolean; setUIConfig sets it to true, and unboxing
		// here needs that tag present.
		boolean isOn = (Boolean) btnOnOff.getTag();

		if (isOn) {
			// Collapsing with the custom range hides the radio buttons and shows a one-line
			// summary built from the two date buttons' text, as "begin~end"; for the fixed windows
			// the radio buttons stay visible.
			if (lastIndex == 2) {
				radioGroup.setVisibility(View.GONE);
				String dateString = btnBegin.getText().toString().trim() + "~"
						+ btnEnd.getText().toString().trim();
				txtDate.setText(dateString);
				txtDate.setVisibility(View.VISIBLE);
			} else {
				radioGroup.setVisibility(View.VISIBLE);
				txtDate.setVisibility(View.GONE);
			}
			dateGroup.setVisibility(View.GONE);
			btnOnOff.setTag(false);
			btnOnOff.setText("展开");
		} else {
			// Expanding shows the date pickers only for the custom range, since the fixed windows
			// compute their own bounds at search time.
			if (lastIndex == 2) {
				dateGroup.setVisibility(View.VISIBLE);
			} else {
				dateGroup.setVisibility(View.GONE);
			}
			txtDate.setVisibility(View.GONE);
			radioGroup.setVisibility(View.VISIBLE);
			btnOnOff.setTag(true);
			btnOnOff.setText("收起");
		}
	}

	private void setUIConfig(View view) {
		this.txtCoordinates = (TextView) view
				.findViewById(R.id.txtCoordinates);
		this.txtComponent = (TextView) view
				.findViewById(R.id.txtComponent);

		this.btnBegin = (Button) view.findViewById(R.id.btnBegin);
		this.btnEnd = (Button) view.findViewById(R.id.btnEnd);
		// The date buttons go to CaseCheck, whose getBeginTime and getEndTime are read back when a
		// custom-range search runs.
		this.cContext.onCreateViewDate(btnBegin, btnEnd);

		this.btnSerch = (Button) view.findViewById(R.id.btnSerch);
		this.btnSerch.setOnClickListener(myListener);

		this.caseCheckList = (ListView) view.findViewById(R.id.caseCheckList);
		this.radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		this.radioGroup.setOnCheckedChangeListener(myChangeListener);
		this.spTypeBig = (SpinnerEx) view.findViewById(R.id.Co_spTypeBig);
		this.spTypeSmall = (SpinnerEx) view.findViewById(R.id.Co_spTypeSmall);
		this.spTypeBig.setOnItemSelectedListener(mOnItemSelectedListener);

		this.dateGroup = (LinearLayout) view.findViewById(R.id.dateGroup);
		this.dateGroup.setVisibility(View.GONE);
		this.txtDate = (TextView) view.findViewById(R.id.txtDate);
		this.txtDate.setVisibility(View.GONE);

		this.btnOnOff = (TextView) view.findViewById(R.id.btnOnOff);
		this.btnOnOff.setOnClickListener(myListener);
		this.btnOnOff.setText("收起");
		this.btnOnOff.setTag(true);
		// The toggle starts hidden and is only shown once the custom range is chosen.
		this.btnOnOff.setVisibility(View.GONE);

		GruopCoordinates = (LinearLayout) view.findViewById(R.id.GruopCoordinates);
		GruopComponent = (LinearLayout) view.findViewById(R.id.GruopComponent);
		txtComponentTitle = (TextView) view.findViewById(R.id.txtComponentTitle);
		btnSerchGroup = (LinearLayout) view.findViewById(R.id.btnSerchGruop);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);

		// 获取分类内容
		try {
			// A failure to load types is only printed; the big-type spinner then keeps no adapter
			// and getValue leaves the class ids unset.
			onSelectType();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 给界面控件赋值
		initViewText();
	}
	
	/**给界面控件赋值*/
	private void initViewText() {
		// A non-empty part code shows the component group; otherwise (a plain position, whose
		// partCode is null) coordinates are shown.
		if (myPara.partCode != null && myPara.partCode.length() > 0) {
			GruopCoordinates.setVisibility(View.GONE);
			GruopComponent.setVisibility(View.VISIBLE);
			txtComponent.setText(myPara.partCode);
		} else {
			// Two decimals, so absX 120.5 becomes "120.50"; String.format uses the default locale,
			// so the decimal mark may be a comma.
			String x = String.format("%.2f", myPara.absX);
			String y = String.format("%.2f", myPara.absY);
			txtCoordinates.setText("X：" + x + "\nY：" + y);
			GruopCoordinates.setVisibility(View.VISIBLE);
			GruopComponent.setVisibility(View.GONE);
		}
		
		// Created only here, after the form is built; notifyDataSetChanged does nothing until this
		// exists.
		caseCheck_ResultList = new CaseCheck_ResultList(cContext);
		bottomLayout.addView(caseCheck_ResultList);
	}

	public void notifyDataSetChanged(boolean isMore){
		if (caseCheck_ResultList != null) {
			caseCheck_ResultList.notifyDataSetChanged(isMore);
		}
	}

	

	/** 大类型事件 **/
	private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(View view, int position) {
			try {
				onSelectBig();
			} catch (Exception e) {
				MsgBox.show(cContext, e.toString());
			}
		}
	};

	/** 选择大类 **/
	private void onSelectType() throws Exception {
		// size() is called on the result directly, so getBigType must return a collection; with no
		// types the spinner gets no adapter and no "any" entry.
		TypeInfoCollection tCollection = DataCache.getBigType(myPara.typeId);
		if (tCollection.size() != 0) {
			// The entry with id -1 at index 0 stands for any type, so an untouched spinner sends
			// BigClassId -1.
			TypeInfo item = new TypeInfo();
			item.name = "-不限-";
			item.id = -1;
			tCollection.add(0, item);

			SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(
					cContext, tCollection);
			spTypeBig.setAdapter(adapter);
		}
	}

	/***
	 * 点击大类之后，对小类的加载
	 *
	 * @throws Exception
	 */
	private void onSelectBig() throws Exception {
		// Nothing to load while the spinner has no adapter or selection.
		if (spTypeBig.getSelectedItem() == null) {
			return;
		}
		TypeInfo type = (TypeInfo) spTypeBig.getSelectedItem();
		if (type != null) {
			// Small types are copied into a fresh collection, so the placeholder is added there
			// and not to the collection getSmallType returned; a null result leaves just the id -1
			// "any" entry.
			TypeInfoCollection tCollection = new TypeInfoCollection();
			TypeInfoCollection tCollection2 = DataCache
					.getSmallType(type.id);
			if (tCollection2 != null) {
				tCollection.addAll(tCollection2);
			}
			TypeInfo item = new TypeInfo();
			item.name = "-不限-";
			item.id = -1;
			tCollection.add(0, item);

			SpinnerAdapter<TypeInfo> adapter = new SpinnerAdapter<TypeInfo>(
					cContext, tCollection);
			spTypeSmall.setAdapter(adapter);

		}
	}

	RadioGroup.OnCheckedChangeListener myChangeListener = new RadioGroup.OnCheckedChangeListener() {
		// Called when the checked radio button has changed. When the
		// selection is cleared, checkedId is -1.@param:checkedId The
		// identifier of the newly checked radio button
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only these three ids change lastIndex; a cleared selection (-1) or any other id
			// leaves the previous window in force. The fixed windows hide the toggle along with
			// the date pickers, since only the custom range has pickers to fold away.
			switch (checkedId) {
			case R.id.pop3:
				btnOnOff.setVisibility(View.GONE);
				lastIndex = 0;
				dateGroup.setVisibility(View.GONE);
				break;
			case R.id.pop7:
				btnOnOff.setVisibility(View.GONE);
				lastIndex = 1;
				dateGroup.setVisibility(View.GONE);
				break;

			case R.id.pop100:
				btnOnOff.setVisibility(View.VISIBLE);
				lastIndex = 2;
				dateGroup.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

		}
	};

	View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnOnOff:
				btnOnOff();
				break;
			case R.id.btnSerch:
				// Bounds are taken at press time: for the three-day window, a current time of
				// 1,000,000,000,000 ms gives a begin of 999,740,800,000. Custom bounds come from
				// CaseCheck's selected dates.
				switch (lastIndex) {
				case 0:
					lastEndTime = Calendar.getInstance().getTime().getTime();
					lastBeginTime = lastEndTime - three_days;
					break;
				case 1:
					lastEndTime = Calendar.getInstance().getTime().getTime();
					lastBeginTime = lastEndTime - seven_days;
					break;
				case 2:
					// 获取当前界面上的日期
					lastBeginTime = cContext.getBeginTime().toJavaDate().getTime();
					lastEndTime = cContext.getEndTime().toJavaDate().getTime();
					break;
				default:
					break;
				}

				GetEvtPara para = getValue();
				cContext.btnSerch(para);
				// Flips the expand/collapse state after every search, whichever window is
				// selected; with the form expanded this collapses it and, for the custom range,
				// shows the date summary.
				btnOnOff();
				break;
			default:
				break;
			}
		}
	};

	private GetEvtPara getValue() {
		// Reads the bounds the search handler just stored, so it must run after them.
		beginTime = DateTime.fromJavaDate(new Date(lastBeginTime));
		endTime = DateTime.fromJavaDate(new Date(lastEndTime));

		GetEvtPara para = new GetEvtPara();
		para.abs_X = myPara.absX;
		para.abs_Y = myPara.absY;
		para.BeginDate = beginTime;
		para.EndDate = endTime;
		// A spinner with nothing selected leaves that class id at GetEvtPara's default rather than
		// -1.
		TypeInfo bigClassId = (TypeInfo) spTypeBig.getSelectedItem();
		if (bigClassId != null) {
			para.BigClassId = bigClassId.id;
		}
		TypeInfo smallClassId = (TypeInfo) spTypeSmall.getSelectedItem();
		if (smallClassId != null) {
			para.SmallClassId = smallClassId.id;
		}
		para.ClassType = myPara.typeId;
		para.partId = myPara.partID;

		return para;
	}

	/** 测试   **/
	private void test() {
		ArrayList<CaseCheckItem> caseCheckItems = new ArrayList<CaseCheckItem>();
		for (int i = 0; i < 10; i++) {
			CaseCheckItem ccItem = new CaseCheckItem();
			ccItem.id = "" + i * 10;
			ccItem.date = DateTime.getNow().toString();
			ccItem.type = "事件\\市容...."; // 类型\\大类\\小类
			ccItem.addr = "柳州" + i;
			ccItem.content = "sica" + i;
			ccItem.state = "处理中";
			ccItem.finishTime = "";

			Bitmap bitA = null;
			Bitmap bitB = null;
			ccItem.list.add(bitA);
			ccItem.list.add(bitB);

			caseCheckItems.add(ccItem);
		}

		CaseCheckQueryAdapter adapter = new CaseCheckQueryAdapter(cContext,
				caseCheckItems);
		caseCheckList.setAdapter(adapter);
		caseCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				CaseCheckItem ccItem = (CaseCheckItem) parent
						.getItemAtPosition(position);
				cContext.setCaseCheckInfoData(ccItem);
			}
		});
		cContext.setTag1TitleCound(caseCheckItems.size());
	}

	/**
	 * Row data shown by CaseCheckQueryAdapter; list holds per-row bitmaps, which may be null.
	 */
	public class CaseCheckItem {
		public String id;
		public String date;
		public String type;
		public String addr;
		public String content;
		public String state;
		public String finishTime;
		public ArrayList<Bitmap> list = new ArrayList<Bitmap>();
	}


}
