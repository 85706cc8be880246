/*
 * Screen listing stored messages filtered by a type spinner, with select-all, delete-selected and
 * refresh buttons. Each refresh reloads the messages for the selected type from DBMsgHelper,
 * builds a new MessageListAdapter and resets the select-all flag. While registered as a notify
 * listener, a notifyMsg notification posts an empty Message to the handler, which then refreshes.
 * The listener is removed on back press, which also raises a business-message event on
 * MessageContext, and again in onDestroy.
 */
package evratix.um.client.mymessage;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import attach.view.OnItemSelectedListener;
import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.MessageCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotifyValue;
import evratix.android.framework.notify.NotityType;
import evratix.android.framework.notify.OnNotifyClientListener;
import evratix.um.app.ActivityBase;
import evratix.um.cache.DBMsgHelper;
import evratix.um.client.myhistory.TypeItem;
import evratix.um.gprs.MessageContext;

public class MessagList extends ActivityBase implements android.view.View.OnClickListener, OnNotifyClientListener{

	private ListView lv = null;
	private Button btnDel,btnRefresh,btnAll;
	private SpinnerEx sp_type;
	MessageListAdapter adapter;
	MessageCollection datas;
	/**
	 * Tracks the select-all toggle and is mirrored by the btnAll icon; every refresh resets it to
	 * false.
	 */
	boolean isAll=false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * onRefresh runs on that thread even when onNotifyClient is called from another thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			onRefresh();
		};
	};
	

	@Override
	public int getContentViewLayout() {
		return R.layout.message_list;
	}

	@Override
	public void onActivated() {
		lv = (ListView) super.findViewById(R.id.lv_message_list);
		// The button with id uiUnKnown serves as the refresh button, and onClick switches on that
		// same id.
		btnRefresh = (Button) super.findViewById(R.id.uiUnKnown);
		btnAll=(Button) super.findViewById(R.id.btnAll);
		btnDel=(Button) super.findViewById(R.id.btnDel);
		sp_type=(SpinnerEx) super.findViewById(R.id.message_list_sp_type);
		int id = isAll?R.drawable.btn_check_on:R.drawable.btn_check_off;
		btnAll.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
		btnAll.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		
		
		// onActivated does not load the list itself; onRefresh runs from the spinner callback, the
		// refresh button or a notification.
		setType();
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				adapter.onItemClick(position);
			}
		});
		// Stays registered until onBackPressed or onDestroy removes this listener.
		NotifyHolder.value.addOnNotifyClientListener(this);
	}

	private void onRefresh() {
		try {
			isAll=false;
			
			int id = isAll ? R.drawable.btn_check_on : R.drawable.btn_check_off;
			btnAll.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
			// The selected TypeItem's type chooses which messages load; if there is no selection
			// or the read fails, the exception is printed and the old adapter stays.
			TypeItem typeItem= (TypeItem)sp_type.getSelectedItem();
			datas =DBMsgHelper.getRefTyepValue(typeItem.type);			
			adapter = new MessageListAdapter(this, datas);
			lv.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onClear() {
		int count=0;
		// Checked items are counted first, so with none checked no confirmation is shown.
		if(datas!=null&&datas.size()>0){
			for(ro.Message item:datas){
				if (item.isChecked){
					++count;
				}
			}
		}
		if (count == 0){
			return;
		}
		MsgBox.askYesNo(this, "确定删除所选消息？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion runs only on the Yes answer; No has no listener.
						btnDel();
					}
				}, null);
	}
	
	void btnDel(){
		if(datas!=null&&datas.size()>0){
			// Checked items are copied into a new collection, deleted in the database, and then
			// the list is reloaded from the database.
			MessageCollection temps = new MessageCollection();
			for(ro.Message item:datas){
				if(item.isChecked){
					temps.add(item);
				}
			}
			DBMsgHelper.delete(temps);			
		}
		else{
			return;
		}
		onRefresh();
	}
	
	void btnAll(){
		isAll = !isAll;
		int id = isAll ? R.drawable.btn_check_on : R.drawable.btn_check_off;
		btnAll.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
		// The new flag reaches the rows only when the adapter exists and has items; the icon
		// changes either way.
		if (adapter != null && adapter.getCount() > 0) {
			 adapter.setChecked(isAll);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnAll:
			btnAll();
			break;
		case R.id.btnDel:
			onClear();
			break;
		case R.id.uiUnKnown:
			onRefresh();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Removed here and again in onDestroy, so removal can happen twice for one screen.
		NotifyHolder.value.removeOnNotifyClientListener(this);
		MessageContext.getInstance().RaiseBusinessMessageReceived();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		NotifyHolder.value.removeOnNotifyClientListener(this);
		super.onDestroy();
	}
	@Override
	public void onNotifyClient(NotifyValue notifyValue) {
		// getNotityType asks for all types, but only notifyMsg triggers a refresh.
		if(notifyValue.notityType==NotityType.notifyMsg)
		{				
			Message msg=new Message();
			handler.sendMessage(msg);
		}
	}
	@Override
	public NotityType getNotityType() {
		return NotityType.notityAll;
	}
	
	
	private void setType(){
		sp_type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(View view, int position) {
				onRefresh();
			}
		});
		ArrayList <TypeItem>sList=new ArrayList<TypeItem>();
		// Entries appear in the spinner in this order; the type of the selected item is what
		// onRefresh passes to DBMsgHelper.getRefTyepValue.
		sList.add(new TypeItem("全部", 0,null));
		sList.add(new TypeItem("业务短信", 5,null));
		sList.add(new TypeItem("核实", 2,null));
		sList.add(new TypeItem("核查", 3,null));
		sList.add(new TypeItem("作废", 4,null));
		sList.add(new TypeItem("报警短信", 1,null));
		sList.add(new TypeItem("查岗任务", 6,null));
		sList.add(new TypeItem("撤回", 7,null));
		sList.add(new TypeItem("重摄", 8,null));
		
		SpinnerAdapter<TypeItem> adapter=new SpinnerAdapter<TypeItem>(this, sList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_type.setAdapter(adapter);
		
	}
	
}
