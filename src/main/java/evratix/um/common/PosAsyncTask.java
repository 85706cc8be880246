/*
 * Looks up an address description for a coordinate pair off the UI thread and writes it into an
 * edit field. The constructor builds the request and a cancelable progress dialog. onPreExecute
 * shows the dialog, doInBackground calls the service, and onPostExecute dismisses the dialog and
 * then either fills the field or shows a short message.
 */
package evratix.um.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

import ro.GetAddressDescPara;
import ro.GetAddressDescRes;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.android.framework.utils.TextUtils;
import evratix.um.net.ServiceHandle;

public class PosAsyncTask extends AsyncTask<Void,Void,GetAddressDescRes>
{
	private GetAddressDescPara para=null;
    private EditText txtAddr;
    private Context mContext;
    private ProgressDialog pDialog;
	public PosAsyncTask(EditText txtAddr,double absX,double absY)
	{
		this.txtAddr=txtAddr;
		mContext=txtAddr.getContext();
		pDialog=DialogUtils.getDialogWorking(mContext);
		pDialog.setCancelable(true);
		pDialog.setMessage("地址信息获取中");
		para=new GetAddressDescPara();
		para.absX=absX;
		para.absY=absY;
	}
	
	@Override
	protected  GetAddressDescRes doInBackground(Void... params) {
		GetAddressDescRes result=null;
		// An exception becomes a failed result carrying its message, and a null reply becomes a
		// failed result with a fixed network-failure text, so onPostExecute always receives a
		// non-null result.
		try { result = ServiceHandle.GetAddressDesc(para); } 
		catch (Exception e)
		{
			result=new GetAddressDescRes();
			result.isSuccess=false;
			result.errorMessage=e.getMessage();
		}
		if(result==null)
		{
			result=new GetAddressDescRes();
			result.isSuccess=false;
			result.errorMessage="网络连接失败";
		}
		return result;
	}
	
	protected void onPreExecute()
	{
		pDialog.show();
	}
	
	protected void onPostExecute(GetAddressDescRes result)
	{
		pDialog.dismiss();
		if(result.isSuccess)
		{
			// A successful reply with an empty address leaves the field unchanged and shows
			// nothing.
			if(!TextUtils.isEmpty(result.address))
			{
				txtAddr.setText(result.address);
				// Puts the caret after the inserted address.
				txtAddr.setSelection(result.address.length());
			}
		}
		else MsgBox.makeTextSHORT(mContext, result.errorMessage);
	}

}
