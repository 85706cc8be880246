/*
 * Fetches one user's details off the UI thread through ServiceHandle while a loading dialog is
 * shown, then opens PhoneUserInfo with the returned user info or shows the error text in a message
 * box.
 */
package evratix.um.client.phone.tree;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import ro.GetUserInfoPara;
import ro.GetUserInfoRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.client.phone.PhoneUserInfo;
import evratix.um.net.ServiceHandle;

public class DataInfoAsyncTask extends AsyncTask<GetUserInfoPara, Void, GetUserInfoRes> 
{
	private PhoneExpandUI3 mContext;
	private ProgressDialog pDialog = null;

	public DataInfoAsyncTask(PhoneExpandUI3 context) 
	{
		mContext = context;
		pDialog = DialogUtils.getDialogLoading(mContext);
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		pDialog.show();
	}

	@Override
	protected GetUserInfoRes doInBackground(GetUserInfoPara... params)
	{
		GetUserInfoRes result=new GetUserInfoRes();
		// Only the first parameter is read; the activity starts this task with a single
		// GetUserInfoPara holding the tapped user's id.
		GetUserInfoPara para = params[0];
		try
		{
			result = ServiceHandle.GetUserInfo(para);
		}
		catch(Exception e)
		{
			result = new GetUserInfoRes();
			result.errorMessage = e.getMessage();
			result.isSuccess = false;
		}
		
		// Together with the catch above, this turns every exception or null reply into a failed
		// result with a message, so onPostExecute always gets a non-null result and can read
		// isSuccess directly.
		if(result == null) 
		{
			result = new GetUserInfoRes();
			result.errorMessage = "网络故障 ";
			result.isSuccess = false;
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(GetUserInfoRes result)
	{
		pDialog.dismiss();
		if(result.isSuccess)
		{
			Intent intent = new Intent(mContext,PhoneUserInfo.class);
			intent.putExtra("UserInfo", result.userInfo);
			mContext.startActivity(intent);
		}
		else
		{
			MsgBox.show(mContext, result.errorMessage);
		}
	}
}
