/*
 * Adds a begin/end date range picker on top of ActivityBase. A subclass calls one of the
 * onCreateViewDate overloads after its views exist; it binds two buttons, makes each open a
 * DatePickerDialog, and shows a default range of yesterday to today. The six year/month/day fields
 * are the shared state: showDate and the two dialog listeners write them, updateBegin and
 * updateEnd render them as year-month-day on the buttons, and getBeginTime and getEndTime turn
 * them into start-of-day and end-of-day DateTime values.
 */
package evratix.um.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

import solnelia.um.client.work.R;

import evratix.framework.system.DateTime;

/**
 * 时间选择Activity
 */
public abstract class ActivityBaseDate extends ActivityBase {

	private Button btnBegin;
	private Button btnEnd;
	private int beginYear;
	private int beginMonth;
	private int beginDay;

	private int endYear;
	private int endMonth;
	private int endDay;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int begin = 0;
	private static final int end = 1;

	public DateTime getBeginTime() {
		return this.getDateTime(beginYear, beginMonth, beginDay, 0, 0, 0);
	}

	/**
	 * Uses 23:59:59, so a range whose begin and end fall on the same day covers that whole day;
	 * getBeginTime uses 00:00:00.
	 */
	public DateTime getEndTime() {
		return this.getDateTime(endYear, endMonth, endDay, 23, 59, 59);
	}

	/**
	 * Starts from a current-time Calendar and overwrites its date and time fields; the month is
	 * zero-based, as stored in the fields.
	 */
	private DateTime getDateTime(int   year,int month, int day, int hourOfDay, int minute,
			int second) {
		Calendar c = Calendar.getInstance();
	    c.set(year, month, day, hourOfDay, minute, second);
		DateTime dt=    DateTime.fromCalendar(c);
      return dt;
	}
	/**
	 * Looks the buttons up in the activity's own view tree, so with ActivityBase's frame it must
	 * run in onActivated or later, once the content is in the body.
	 */
	public void onCreateViewDate() {
		btnBegin = (Button) findViewById(R.id.btnBegin);
		btnEnd = (Button) findViewById(R.id.btnEnd);
		setClickListener();
		showDate();
	}
	public void onCreateViewDate(View view) {
		btnBegin = (Button) view.findViewById(R.id.btnBegin);
		btnEnd = (Button) view.findViewById(R.id.btnEnd);
		setClickListener();
		showDate();
	}
	
	public void onCreateViewDate(Button btnBegin, Button btnEnd){
		this.btnBegin = btnBegin;
		this.btnEnd = btnEnd;
		setClickListener();
		showDate();
	}

	/**
	 * Either button may be missing; the null checks let a screen use only one of them.
	 */
	private void setClickListener() {
		if (btnBegin != null) {
			btnBegin.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(ActivityBaseDate.begin);

				}

			});
		}
		if (btnEnd != null) {
			btnEnd.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(ActivityBaseDate.end);

				}
			});
		}
	}

	private void showDate() {
		showDate(DateTime.getNow(),DateTime.getNow(),true);
	}

	/**
	 * Null dates fall back to now. With isNow true the begin date is moved back one day, so a
	 * begin on the 1st of a month becomes the last day of the previous month.
	 */
	public void showDate(DateTime dateBegin, DateTime dateEnd,boolean isNow) {
		if (dateBegin == null) {
			dateBegin = DateTime.getNow();
		}
		
		if (dateEnd == null) {
			dateEnd = DateTime.getNow();
		}
		
		
		Calendar begin;
		if(isNow){
			begin = dateBegin.addDays(-1).toCalendar();
		}else{
			begin = dateBegin.toCalendar();
		}
		
		Calendar end = dateEnd.toCalendar();
		// Button Begin
		beginYear = begin.get(Calendar.YEAR);
		// Calendar months run 0 to 11; they are stored that way and only shifted by one for
		// display.
		beginMonth = begin.get(Calendar.MONTH);
		beginDay = begin.get(Calendar.DAY_OF_MONTH);
		endYear = end.get(Calendar.YEAR);
		endMonth = end.get(Calendar.MONTH);
		endDay = end.get(Calendar.DAY_OF_MONTH);
		this.updateBegin();
		this.updateEnd();
	}
	

	/**
	 * Reached through showDialog; each picker opens on the stored date for its id, and an unknown
	 * id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case ActivityBaseDate.begin:
			DatePickerDialog d = new DatePickerDialog(this, listenerBegin,
					beginYear, beginMonth, beginDay);
			return d;
		case end:
			DatePickerDialog de = new DatePickerDialog(this, listenerEnd,
					endYear, endMonth, endDay);
			return de;
		}
		return null;
	}

	private void updateBegin() {
		if (btnBegin != null) {
			// Example: a month field of 2 and a day of 5 render as year-03-05.
			btnBegin.setText(new StringBuilder().append(beginYear).append("-")
					.append(pad(beginMonth + 1)).append("-").append(pad(beginDay)));
		}
	}

	private void updateEnd() {
		if (btnEnd != null) {
			btnEnd.setText(new StringBuilder().append(endYear).append("-")
					.append(pad(endMonth + 1)).append("-").append(pad(endDay)));
		}
	}

	/**
	 * Zero-pads values below 10: 7 gives 07, while 12 stays 12.
	 */
	private static String pad(int c) {
		return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	/**
	 * Stores the picked begin date and refreshes its button; no ordering between begin and end is
	 * enforced here.
	 */
	private DatePickerDialog.OnDateSetListener listenerBegin = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			beginYear = year;
			beginMonth = monthOfYear;
			beginDay = dayOfMonth;
			updateBegin();
		}
	};
	private DatePickerDialog.OnDateSetListener listenerEnd = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			endYear = year;
			endMonth = monthOfYear;
			endDay = dayOfMonth;
			updateEnd();
		}
	};

}
