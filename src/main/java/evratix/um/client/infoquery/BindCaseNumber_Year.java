package evratix.um.client.infoquery;

import android.app.Activity;

import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import java.util.ArrayList;

import evratix.framework.system.DateTime;
import evratix.um.client.my_interface.OnTypeChangedListener;

public class BindCaseNumber_Year {

	public BindCaseNumber_Year(){}
	
	public BindCaseNumber_Year(Activity ct,SpinnerEx sp) throws Exception {
		bind(ct, sp);
	}

	private Activity activity;
	private SpinnerEx caseNum_sp;
	private OnTypeChangedListener mOnTypeChangedListener;
	/**
	 * The list of years starts here.
	 */
	private int beginYear = 2014;//开始年份

	public void bind(Activity ct, SpinnerEx sp) throws Exception {
		this.activity = ct;
		this.caseNum_sp = sp;
		this.caseNum_sp.setPopupWindowWidth_Multiple(2);
		SpinnerAdapter<CaseNumber_Year> spinnerAdapter = new SpinnerAdapter<CaseNumber_Year>(this.activity, makeData());
		this.caseNum_sp.setAdapter(spinnerAdapter);
		this.caseNum_sp.setSelection(0);
	}

	private ArrayList<CaseNumber_Year> makeData() {
		ArrayList<CaseNumber_Year> list = new ArrayList<CaseNumber_Year>();
		// Index 0 is the default selection. Its id of -1 stands for all years.
		list.add(new CaseNumber_Year("全  部", -1));

		list.add(new CaseNumber_Year(String.valueOf(beginYear), beginYear));//添加起始年份
		
		DateTime now = DateTime.getNow();
		// If the current year is beginYear + 2, diffY is 2 and the list ends at beginYear + 2.
		// Before beginYear, the loop never runs.
		int diffY = now.getYear() - beginYear;
		for (int i = 1; i <= diffY; i++) {
			int y = beginYear + i;
			list.add(new CaseNumber_Year(String.valueOf(y), y));//从第二年到最大年份
		}

		return list;
	}

	/**
	 * 案卷年度id
	 */
	public int getCaseNumber_YearId() {
		// The id is the year itself, or -1 for all. bind must run first, or getSelectedItem has
		// nothing to return.
		int sourceId = ((CaseNumber_Year) caseNum_sp.getSelectedItem()).caseNumber_YearId;
		return sourceId;
	}

	private class CaseNumber_Year {
		public String caseNumber_YearName;
		public int caseNumber_YearId;

		public CaseNumber_Year(String name, int id) {
			caseNumber_YearName = name;
			caseNumber_YearId = id;
		}

		@Override
		public String toString() {
			return caseNumber_YearName.toString();
		}
	}
	 

}
