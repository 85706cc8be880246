/*
 * Holds two fixed lists of code and label pairs and binds them into SpinnerEx controls; getValue
 * reads back the selected entry.
 */
package evratix.um.client.zxpc;

import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import ro.NameValue;
import ro.NameValueCollection;

public class ZxpcTypeBind {
	
	private static NameValueCollection bjs = new NameValueCollection();
	private static NameValueCollection sjs = new NameValueCollection();

	static {
		sjs.addItem(30, "存在");
		sjs.addItem(31, "消失");
		
		bjs.addItem(1, "正常");
		bjs.addItem(2, "破损");
		bjs.addItem(3, "丢失");
		bjs.addItem(4, "移位");
		bjs.addItem(5, "废弃");
		bjs.addItem(6, "故障");
		bjs.addItem(7,"占用");
	}

	public static void bindSj(SpinnerEx spinner) {//设置存在
		SpinnerAdapter<NameValue> adapter = new SpinnerAdapter<NameValue>(spinner.getContext(),sjs);
		spinner.setAdapter(adapter, -1);
	}
	
	public static void bindBj(SpinnerEx spinner) {
		SpinnerAdapter<NameValue> adapter = new SpinnerAdapter<NameValue>(spinner.getContext(),bjs);
		spinner.setAdapter(adapter, -1);
	}
	
	/**
	 * Returns 0 when nothing is selected, otherwise the typeLable of the selected NameValue.
	 */
	public static int getValue(SpinnerEx spinner)
	{
		int typeLable=0;
		if(spinner.getSelectedItem()!=null)
		{
			NameValue obj=(NameValue) spinner.getSelectedItem();
			typeLable=obj.typeLable;
		}
		return typeLable;
	}
	
}
