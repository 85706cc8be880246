/*
 * Extends the platform date picker dialog so it can show only some of the year, month and day
 * columns. The mode chosen by the constructor sets the title format in setTitle, which runs at
 * construction and on every date change. After show, the same mode decides which column widgets to
 * hide. Hiding finds the DatePicker in the dialog's view tree and sets private LinearLayout fields
 * to GONE through reflection. A missing field only prints a stack trace, so the columns hidden
 * before it stay hidden and the rest stay visible.
 */
package evratix.android.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * @description: 可只显示年或月的日期选择类。
 */
public class DatePickerDialogEx extends DatePickerDialog {
	/**
	 * The constructors set this to All or YearAndMonth; setTitle and Show2 both switch on it.
	 */
	DatePickerShowEnum showEnum = DatePickerShowEnum.All;
	int year;
	int monthOfYear;
	int dayOfMonth;

	/**
	 * 通用Dialog构造。
	 * 
	 * @param context
	 * @param callBack
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 */
	public DatePickerDialogEx(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		showEnum = DatePickerShowEnum.All;
		setTitle(year, monthOfYear, dayOfMonth);
	}

	/**
	 * 只显示年与月
	 * 
	 * @param context
	 * @param callBack
	 * @param year
	 * @param monthOfYear
	 */
	public DatePickerDialogEx(Context context, OnDateSetListener callBack, int year, int monthOfYear) {
		// Any valid day works here, because YearAndMonth hides the day column and leaves it out of
		// the title; the 0 passed to setTitle is ignored in the same way.
		super(context, callBack, year, monthOfYear, 3);
		showEnum = DatePickerShowEnum.YearAndMonth;
		setTitle(year, monthOfYear, 0);

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// Keeps the title in step with the picker after each change, using the same mode-based
		// format.
		setTitle(year, month, day);
	}

	/**
	 * month is zero-based as in DatePicker, hence the +1; in YearAndMonth mode, month 0 gives a
	 * title ending in 1月.
	 */
	void setTitle(int year, int month, int day) {

		switch (showEnum) {
		case Year:
			setTitle(String.valueOf(year) + "年");
			break;
		case Month:
			setTitle(String.valueOf(month + 1) + "月");
			break;
		case Day:
			setTitle(String.valueOf(day) + "日");
			break;
		case All:
			setTitle(String.valueOf(year) + "年" + String.valueOf(month + 1) + "月" + String.valueOf(day) + "日");
			break;
		case YearAndMonth:
			setTitle(String.valueOf(year) + "年" + String.valueOf(month + 1) + "月");
			break;
		case MonthAndDay:
			setTitle(String.valueOf(month + 1) + "月" + String.valueOf(day) + "日");
			break;
		}
	}

	@Override
	public void show() {
		super.show();
		// All mode keeps every column, so there is nothing to hide.
		if (showEnum == DatePickerShowEnum.All) {
			return;
		}
		Show2();

	}

	void Show2() {
		// A null result, when no DatePicker is found, leaves the dialog unchanged.
		DatePicker dp = findDatePicker((ViewGroup) getWindow().getDecorView());

		if (dp != null) {

			Class cls = dp.getClass();
			try {
				// 通过反射隐藏不需要显示的选择器
				switch (showEnum) {
				case Year:
					hide(cls, dp, "mMonthPicker");
					hide(cls, dp, "mDayPicker");
					break;

				case Month:
					hide(cls, dp, "mYearPicker");
					hide(cls, dp, "mDayPicker");
					break;

				case Day:
					hide(cls, dp, "mYearPicker");
					hide(cls, dp, "mMonthPicker");
					break;

				case YearAndMonth:
					hide(cls, dp, "mDayPicker");
					break;

				case MonthAndDay:
					hide(cls, dp, "mYearPicker");
					break;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * state names a field declared directly in the concrete DatePicker class, because
	 * getDeclaredField does not search superclasses; its value must be a LinearLayout for the cast
	 * to succeed.
	 */
	void hide(Class<?> cls, DatePicker dp, String state) throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException {
		Field field = cls.getDeclaredField(state);
		field.setAccessible(true);
		LinearLayout ll = (LinearLayout) field.get(dp);

		ll.setVisibility(View.GONE);
	}

	/**
	 * 迭代出控件。递归。
	 * 
	 * @param group
	 * @return
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			// Searches depth-first and returns the first DatePicker in child order, descending
			// into each ViewGroup before checking that group's later siblings.
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	enum DatePickerShowEnum {
		All, Year, Month, Day, YearAndMonth, MonthAndDay;
	}
}
