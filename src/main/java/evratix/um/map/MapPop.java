/*
 * Popup for a map case search that holds a start date and an end date, plus a choice between
 * searching around the GPS position or elsewhere. The constructor inflates the layout first, then
 * initDateValue wires the date labels and fills both dates. The date labels call the hosting
 * Activity's showDialog with ids data_start and data_end. The two public listeners store a picked
 * date and refresh its label. getBignTime and getEndTime turn the stored fields into DateTime
 * values.
 */
package evratix.um.map;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;

import solnelia.um.client.work.R;

import evratix.framework.system.DateTime;

/**
 * 地图查询框
 */
public class MapPop extends PopupWindow {
	public TextView startDate, endDate;
	Activity myActivity;
	Context mContext;
	public Button check_btn;
	Button cancel_btn;
	public RadioButton gpsRadioButton, everywhereRadioButton;
	/**
	 * Month fields are zero-based as in Calendar; only the labels add one.
	 */
	public int startYear;
	public int startMonth;
	public int startDay;

	public int endYear;
	public int endMonth;
	public int endDay;
	// 对话框编号
	public final static int data_start = 0;
	public final static int data_end = 1;

	public DatePickerDialog.OnDateSetListener data_start_Listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			startYear = year;
			startMonth = monthOfYear;
			startDay = dayOfMonth;
			updateStart();
		}

	};
	public DatePickerDialog.OnDateSetListener data_end_Listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			endYear = year;
			endMonth = monthOfYear;
			endDay = dayOfMonth;
			updateEnd();
		}

	};

	public MapPop(Context context) {
		mContext = context;
		// The context is cast to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		myActivity = (Activity) mContext;
		setCreanPopWindow();
		initDateValue();
	}

	private void setCreanPopWindow() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View contentView = mInflater.inflate(R.layout.mappopupwindow, null);
		int w = myActivity.getWindowManager().getDefaultDisplay().getWidth();
		int h = myActivity.getWindowManager().getDefaultDisplay().getHeight();

		this.setContentView(contentView);
		// The size is derived from the display: a 1080x1920 screen gives a popup 1920/4+50 = 530
		// high and 1080/2+150 = 690 wide.
		this.setHeight(h / 4 + 50);
		this.setWidth(w / 2 + 150);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		// 日期
		startDate = (TextView) contentView
				.findViewById(R.id.mappopupwindow_date_start);
		endDate = (TextView) contentView
				.findViewById(R.id.mappopupwindow_date_end);

		check_btn = (Button) contentView
				.findViewById(R.id.mappopupwindow_buttonCheck);
		cancel_btn = (Button) contentView
				.findViewById(R.id.mappopupwindow_buttonCancel);
		gpsRadioButton = (RadioButton) contentView
				.findViewById(R.id.mappopupwindow_radiogps);
		everywhereRadioButton = (RadioButton) contentView
				.findViewById(R.id.mappopupwindow_radioeverywhere);
	}

	public boolean isSearchByGps() {
		return gpsRadioButton.isChecked();
	}

	public void initDateValue() {
		startDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myActivity.showDialog(data_start);
			}
		});
		endDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myActivity.showDialog(data_end);
			}
		});
		setDateTime();
	}

	/**
	 * 设置日期
	 * */
	public void setDateTime() {
		final Calendar c = Calendar.getInstance();
		startYear = endYear = c.get(Calendar.YEAR);
		startMonth = endMonth = c.get(Calendar.MONTH);
		// The start defaults to one day before today by subtracting one from the day field. On the
		// 1st this gives 0, which the label shows as 00 and Calendar's lenient set rolls back to
		// the previous month's last day.
		startDay = c.get(Calendar.DAY_OF_MONTH) - 1;
		endDay = c.get(Calendar.DAY_OF_MONTH);
		updateStart();
		updateEnd();
	}

	/**
	 * 更新开始日期的显示
	 * */
	public void updateStart() {
		// The label reads year年MM月dd日; for example, month field 0 and day 5 give 01月05日.
		startDate.setText(new StringBuilder().append(startYear).append("年")
				.append(pad(startMonth + 1)).append("月").append(pad(startDay))
				.append("日"));
	}

	/**
	 * 更新结束日期的显示
	 * */
	public void updateEnd() {
		endDate.setText(new StringBuilder().append(endYear).append("年")
				.append(pad(endMonth + 1)).append("月").append(pad(endDay))
				.append("日"));
	}

	/**
	 * Pads only values below ten: 7 gives 07, 12 stays 12, and -1 gives 0-1.
	 */
	public static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public DateTime getBignTime() {
		Calendar c = Calendar.getInstance();
		// Only year, month and day are set, so the time of day stays at the moment of the call.
		c.set(startYear, startMonth, startDay);

		return DateTime.fromCalendar(c);
	}

	public DateTime getEndTime() {
		Calendar c = Calendar.getInstance();
		c.set(endYear, endMonth, endDay);

		return DateTime.fromCalendar(c);
	}

	public void setSearchContinueListener(View.OnClickListener onListener) {
		check_btn.setOnClickListener(onListener);
	}

	public void setSearchCancelListener(View.OnClickListener onListener) {
		// The popup is dismissed as soon as the cancel listener is registered, not when cancel is
		// pressed.
		this.dismiss();
		cancel_btn.setOnClickListener(onListener);
	}
}
