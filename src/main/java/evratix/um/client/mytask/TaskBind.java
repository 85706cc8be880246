/*
 * Fills a pair of spinners for choosing the next workflow step and its receiver. spNext lists the
 * steps held in ClientUtils, and each selection rebuilds spReceive from the chosen step's own
 * name-value list. The same selection also relabels the optional jsdxs text view.
 */
package evratix.um.client.mytask;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.NameValue;
import ro.NameValueCollection;
import ro.NextActReceiveInfo;
import ro.NextActReceiveInfoCollection;

import evratix.um.client.ClientUtils;

public class TaskBind{
	private Spinner spNext,spReceive;
	private TextView jsdxs;

	public TaskBind(Spinner spNext, Spinner spReceive, int type,
			TextView jsdxs) {
		super();
		this.spNext = spNext;
		this.spReceive = spReceive;
		this.jsdxs = jsdxs;
		// The listener is set before any adapter, so when an adapter is set, the spinner's first
		// selection also fills spReceive.
		this.spNext.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				//选下环节，绑定对象
				bindReceive();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}});
	
		// Type 0 reads ClientUtils.nextActReceiveInfo and any other type reads
		// ClientUtils.nexTypeNameRes; if the chosen source is null, spNext gets no adapter and
		// spReceive stays empty.
		if (type == 0) {
			bindNext();
		} else {
			bindNext2();
		}
	}
	private void bindNext(){
		//绑定下环节
		if(ClientUtils.nextActReceiveInfo != null){
			NextActReceiveInfoCollection listData = ClientUtils.nextActReceiveInfo.listData;
			ArrayAdapter<NextActReceiveInfo> adapter = new ArrayAdapter<NextActReceiveInfo>(spNext.getContext(),android.R.layout.simple_spinner_item,listData);	
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spNext.setAdapter(adapter);	
		}
	}
	
	private void bindNext2(){
		//绑定下环节
		if(ClientUtils.nexTypeNameRes != null){
			NextActReceiveInfoCollection listData = ClientUtils.nexTypeNameRes.listData;
			ArrayAdapter<NextActReceiveInfo> adapter = new ArrayAdapter<NextActReceiveInfo>(spNext.getContext(),android.R.layout.simple_spinner_item,listData);	
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spNext.setAdapter(adapter);	
		}
	}
	
	private void bindReceive(){
		//选下环节，绑定对象
		if(spNext.getSelectedItem() != null){
			NextActReceiveInfo item = (NextActReceiveInfo)spNext.getSelectedItem();
			// The label switches to one text for this single step name and to the other text for
			// every other step; jsdxs may be null, in which case no label is changed.
			if(item.actName.equals("下属单位处理")){
				if(jsdxs != null){
					jsdxs.setText("处理单位");
				}	
			}else{
				if(jsdxs != null){
					jsdxs.setText("接受对象");	
				}				
			}		
			NameValueCollection listData = item.listData;
			ArrayAdapter<NameValue> adapter = new ArrayAdapter<NameValue>(spReceive.getContext(),android.R.layout.simple_spinner_item,listData);	
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spReceive.setAdapter(adapter);		
		}
	}
	

}
