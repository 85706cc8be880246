/*
 * Looks up geographic information for a case in the background. On success it puts the returned
 * address into an edit field and the returned map id into the CaseInfo. A progress dialog is shown
 * from onPreExecute until onPostExecute. Any exception or null reply becomes a failed result with
 * a message, so onPostExecute always receives a non-null object.
 */
package evratix.um.client.mycase;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

import ro.GetMapTreePara;
import ro.GetMapTreeRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.android.framework.utils.TextUtils;
import evratix.um.net.ServiceHandle;

public class PosAsyncTask extends AsyncTask<GetMapTreePara, Void, GetMapTreeRes> {

	private EditText txtAddr;
	private ProgressDialog pDialog;
	private Context mContext;
	private CaseInfo mCaseInfo;
	
	
	public PosAsyncTask(CaseInfo caseInfo, EditText txtAddr)
	{
		mCaseInfo = caseInfo;
		this.txtAddr = txtAddr;
		// The context comes from the edit field and is used for both the progress dialog and the
		// error toast.
		mContext = txtAddr.getContext();
        pDialog = DialogUtils.getDialogWorking(mContext);
        pDialog.setCancelable(true);
        pDialog.setMessage("地理信息获取中");
	}

	@Override
	protected GetMapTreeRes doInBackground(GetMapTreePara... params) {
		GetMapTreePara para = params[0];
		GetMapTreeRes result = null;
		try {
			// The request type is forced here, overwriting whatever the caller set.
			para.dataType = 4;
			
			result = ServiceHandle.GetMapTree(para);
		} catch (Exception e) {
			result = new GetMapTreeRes();
			result.isSuccess = false;
			result.errorMessage = e.getMessage();
		}
		
		if(result == null)
		{
			result = new GetMapTreeRes();
			result.isSuccess = false;
			result.errorMessage = "网络连接失败";
		}
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		pDialog.show();
	}
	
	@Override
	protected void onPostExecute(GetMapTreeRes result) {
		pDialog.dismiss();
		if(result.isSuccess) {
			// An empty address leaves the user's text unchanged, but the map id is still stored. A
			// new address moves the cursor to the end of the text.
			if(!TextUtils.isEmpty(result.address))
			{
				txtAddr.setText(result.address);
				txtAddr.setSelection(result.address.length());
			}
			
			mCaseInfo.setMapId(result.mapId);
		}
		else {
			MsgBox.makeTextSHORT(mContext, result.errorMessage);
		}
	}
	


}
