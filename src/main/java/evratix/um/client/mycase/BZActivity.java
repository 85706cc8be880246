/*
 * Edits two text standards for one type record. onActivated reads the GetBZTypeInfoPara passed
 * under the "para" extra, shows its three names and starts GetTask. GetTask fetches the record and
 * fills both fields with its current values. onClick copies the trimmed texts into that loaded
 * record and sends it with UpdateTask; a success dialog closes the screen once acknowledged. Both
 * tasks share one progress dialog, shown before each call and hidden after it.
 */
package evratix.um.client.mycase;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.BZTypeInfo;
import ro.GetBZTypeInfoPara;
import ro.GetBZTypeInfoRes;
import ro.UpdateBZTypeInfoPara;
import ro.UpdateBZTypeInfoRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ActivityBase;
import evratix.um.net.ServiceHandle;

public class BZActivity extends ActivityBase implements View.OnClickListener {
	
	@Override
	public int getContentViewLayout() {
		return R.layout.bz_caseinfo;
	}
	@Override
	public void finish() {
		
		// Dismisses the shared progress dialog, which the tasks only hide, and hides the keyboard
		// before the screen closes.
		if (pDialog != null)
			pDialog.dismiss();
		hideSoftInput(txt_pwd2);
		
		super.finish();
	}
	private ProgressDialog pDialog;
	private TextView txtTypeName, txtBigTypeName, txtSmallTypeName;
	private EditText txt_pwd1,txt_pwd2;
	private Button btn_pwd;
	/**
	 * Outer reference used as the dialog context inside the anonymous and inner classes.
	 */
	private BZActivity wThis = this;
	private GetBZTypeInfoPara para;
	/**
	 * Record loaded by GetTask; it stays null until a load returns at least one row, and while it
	 * is null saving is refused.
	 */
	private BZTypeInfo item;
	@Override
	public void onActivated() {
		pDialog = DialogUtils.getDialogWorking(this);
		txtTypeName = (TextView) findViewById(R.id.txtTypeName);
		txtBigTypeName = (TextView) findViewById(R.id.txtBigTypeName);
		txtSmallTypeName = (TextView) findViewById(R.id.txtSmallTypeName);
		
		txt_pwd1 = (EditText) findViewById(R.id.txt_pwd1);
		txt_pwd2= (EditText) findViewById(R.id.txt_pwd2);
		
		btn_pwd = (Button) findViewById(R.id.btn_pwd);
		
		btn_pwd.setOnClickListener(this);
		
		// Requires the extra to be present; its names are shown, and the whole object is sent as
		// the lookup query.
		para = (GetBZTypeInfoPara)getIntent().getSerializableExtra("para");
		txtTypeName.setText(para.typeName);
		txtBigTypeName.setText(para.bigTypeName);
		txtSmallTypeName.setText(para.smallTypeName);
		
		new GetTask().execute((Void)null);
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Requires the loaded record, then checks the trimmed length, so text made only of
		// spaces is treated as empty.
		if (item == null) {
			MsgBox.show(wThis, "数据未加载");
			return;
		}
		if ((txt_pwd1.getText().toString().trim().length() > 0) && txt_pwd2.getText().toString().trim().length() > 0) {
			UpdateBZTypeInfoPara uPara = new UpdateBZTypeInfoPara();
			// The loaded record itself is changed before sending, so its other fields go back
			// unchanged along with the new texts.
			item.c_lian=txt_pwd1.getText().toString().trim();
			item.c_jiean=txt_pwd2.getText().toString().trim();
			uPara.item = item;
			
			new UpdateTask().execute(uPara);
		}
		else
		{
			MsgBox.show(wThis, "立案标准或者结案标准不能为空");
		}
	}
	
	/**
	 * 保存修改
	 *
	 */
	private class UpdateTask extends AsyncTask<UpdateBZTypeInfoPara, Void, UpdateBZTypeInfoRes> {

		@Override
		protected void onPreExecute() {
			pDialog.setMessage("修改中");
			pDialog.show();
		}

		@Override
		protected UpdateBZTypeInfoRes doInBackground(UpdateBZTypeInfoPara... params) {
			// A null response and a thrown exception both end as a failed result, so onPostExecute
			// always receives a non-null object.
			UpdateBZTypeInfoRes result = null;
			try {
				UpdateBZTypeInfoPara para = params[0];
				result = ServiceHandle.UpdateBZTypeInfo(para);

				if (result != null)
					return result;

			} catch (Exception e) {
				result = new UpdateBZTypeInfoRes();
				result.isSuccess = false;
				result.errorMessage = e.getMessage();
			} finally {
				// Result is still null here only when the service returned null; after an
				// exception, the catch has already filled it.
				if (result == null) {
					result = new UpdateBZTypeInfoRes();
					result.isSuccess = false;
					result.errorMessage = "网络故障";
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(final UpdateBZTypeInfoRes result) {
			// Hiding rather than dismissing keeps the dialog available for the next task.
			pDialog.hide();
			if (result.isSuccess) {
				MsgBox.show(wThis, "修改成功", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The screen closes only after the user acknowledges the success message.
						finish();
						
					}
				});
			} else
				MsgBox.show(wThis, result.errorMessage);
		}
	}
	/**
	 * 获取立案标准和结案标准
	 *
	 */
	private class GetTask extends AsyncTask<Void, Void, GetBZTypeInfoRes> {

		@Override
		protected void onPreExecute() {
			pDialog.setMessage("加载中");
			pDialog.show();
		}

		@Override
		protected GetBZTypeInfoRes doInBackground(Void... params) {
			GetBZTypeInfoRes result = null;
			try {
				result = ServiceHandle.GetBZTypeInfo(para);

				if (result != null)
					return result;

			} catch (Exception e) {
				result = new GetBZTypeInfoRes();
				result.isSuccess = false;
				result.errorMessage = e.getMessage();
			} finally {
				if (result == null) {
					result = new GetBZTypeInfoRes();
					result.isSuccess = false;
					result.errorMessage = "网络故障";
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(GetBZTypeInfoRes result) {
			pDialog.hide();

			if (result.isSuccess) {
				if (result.dataList != null && result.dataList.size() > 0) {
					// Only the first row is used; an empty list leaves item null and the fields
					// blank, with no message.
					item=result.dataList.get(0);
					String c_lian=item.c_lian;
					String c_jiean=item.c_jiean;
					if (!TextUtils.isEmpty(c_lian)){
						txt_pwd1.setText(c_lian);
						// Puts the cursor at the end of the loaded text.
						txt_pwd1.setSelection(c_lian.length());
					}
					if (!TextUtils.isEmpty(c_jiean)){
						txt_pwd2.setText(c_jiean);
						txt_pwd2.setSelection(c_jiean.length());
					}		
				}
			} else {
				MsgBox.show(wThis, result.errorMessage);
			}
		}

	}

	
}
