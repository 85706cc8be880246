/*
 * Loads per-category counts with GetValueAsync when activated, builds six TypeItem rows from them
 * and shows them through ManageMainAdapter. Tapping a row opens ForDoList or ForLookList with that
 * TypeItem under the key "int", and returning from either one loads the counts again.
 */
package evratix.um.client.mymanage.fordo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.CaseSearchPara;
import ro.GetValueRes;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBase;
import evratix.um.client.myhistory.TypeItem;
import evratix.um.net.ServiceHandle;
import evratix.um.upload.core.UploadStatusEnum;

public class ManageMain extends ActivityBase implements
		AdapterView.OnItemClickListener {

	ListView listView;
	ManageMainAdapter adapter;

	private ProgressDialog pDialog = null;

	@Override
	public int getContentViewLayout() {
		return R.layout.message_main;
	}

	@Override
	public void onActivated() {
		listView = (ListView) this.findViewById(R.id.messagemain_list);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		// The dialog has to exist before this call, because GetValueAsync.onPreExecute shows it.
		this.setGetWeb();
	}

	private void setGetWeb() {
		CaseSearchPara para = new CaseSearchPara();
		new GetValueAsync().execute(para);
	}

	@Override
	public void finish() {
		pDialog.dismiss();
		super.finish();
	}

	private void setRerfsh(final GetValueRes res) {
		ArrayList<TypeItem> sList = new ArrayList<TypeItem>();

		// Each row's type code picks the target activity in onItemClick; ForLookList then sends
		// item.type with its requests.
		sList.add(new TypeItem("处理中", 13, UploadStatusEnum.other, res.processedCount));
		sList.add(new TypeItem("被驳回", 14, UploadStatusEnum.other, res.rejectCount));
		sList.add(new TypeItem("待完成",15, UploadStatusEnum.other, res.toDoCount));
		sList.add(new TypeItem("即将超时", 16, UploadStatusEnum.other,res.extendedCount));
		sList.add(new TypeItem("已驳回",17, UploadStatusEnum.other, res.rejectedCount));
		sList.add(new TypeItem("已完成", 18, UploadStatusEnum.other,res.doneCount));

		adapter = new ManageMainAdapter(this, sList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listView.setAdapter(adapter);
		// Runs on every reload, replacing the adapter with one built from the fresh counts.
		listView.setOnItemClickListener(this);
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		TypeItem item = (TypeItem) ((Adapter) parent.getAdapter()).getItem(position);
		Bundle bundle = new Bundle();
		// ForLookList.onActivated reads the item back from this "int" key.
		bundle.putSerializable("int", item);
		if (item == null) {
			return;
		}
		switch (item.type) {
		// Codes 14 and 15 open ForDoList; 13, 16, 17 and 18 open ForLookList.
		case 13:
			intent = new Intent(this, ForLookList.class);
			break;
		case 14:
			intent = new Intent(this, ForDoList.class);
			break;
		case 15:
			intent = new Intent(this, ForDoList.class);
			break;
		case 16:
			intent = new Intent(this, ForLookList.class);
			break;
		case 17:
			intent = new Intent(this, ForLookList.class);
			break;
		case 18:
			intent = new Intent(this, ForLookList.class);
			break;
		}
		intent.putExtras(bundle);
		// Request code 1; onActivityResult ignores both the code and the result.
		startActivityForResult(intent,1);
		
	}
	
	@Override 
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
       // Reloads the counts after every return, so rows removed in the child activity show up in
       // the numbers.
       setGetWeb();
    }
	private class GetValueAsync extends
			AsyncTask<CaseSearchPara, Void, GetValueRes> {

		/**
		 * An exception or a null response becomes a failed GetValueRes with a message, which
		 * onPostExecute shows in a message box.
		 */
		protected GetValueRes doInBackground(CaseSearchPara... params) {
			GetValueRes res = null;
			CaseSearchPara para = params[0];
			try {
				res = ServiceHandle.GetValue(para);
			} catch (Exception e) {
				res = new GetValueRes();
				res.isSuccess = false;
				res.errorMessage = e.getMessage();
			}
			if (res == null) {
				res = new GetValueRes();
				res.isSuccess = false;
				res.errorMessage = "网络故障";
			}
			return res;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		protected void onPostExecute(final GetValueRes result) {
			super.onPostExecute(result);
			pDialog.hide();
			if (result != null) {
				if (result.isSuccess) {
					setRerfsh(result);
				} else {
					MsgBox.show(ManageMain.this, result.errorMessage);
				}
			} else {
				MsgBox.show(ManageMain.this, result.errorMessage);
			}

		}

	}

}
