/*
 * Runs a case query off the UI thread behind a non-cancelable progress dialog, then hands
 * non-empty results to the owning MapActivity for drawing. The dialog is shown in onPreExecute and
 * dismissed in onPostExecute.
 */
package evratix.um.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import ro.GetEvtPara;
import ro.GetEvtRes;

import evratix.android.core.MsgBox;
import evratix.um.net.ServiceHandle;

/**
 * 查询案件的异步操作
 * 
 */
public class MapCheckCase extends AsyncTask<GetEvtPara, Void, GetEvtRes> {
	ProgressDialog pDialog;
	MapActivity mapActivity;
	Context mContext;

	public MapCheckCase(MapActivity context) {
		mContext = context;
		mapActivity = context;
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("正在查询，请稍等...");
		pDialog.setCancelable(false);
	}

	@Override
	protected GetEvtRes doInBackground(GetEvtPara... vals) {
		GetEvtRes res = new GetEvtRes();
		// Only the first parameter is used. A thrown exception becomes a failed result carrying
		// the exception's message.
		GetEvtPara qpara = vals[0];
		try {
			res = ServiceHandle.GetMapCasese(qpara);
		} catch (Exception ex) {
			res = new GetEvtRes();
			res.isSuccess = false;
			res.errorMessage = ex.getMessage();
		}
		// A null service reply becomes a failed result with a network-failure message.
		if (res == null) {
			this.pDialog.dismiss();
			res = new GetEvtRes();
			res.isSuccess = false;
			res.errorMessage = "网络故障！";
		}
		return res;
	}

	@Override
	protected void onPostExecute(GetEvtRes res1) {
		super.onPostExecute(res1);
		this.pDialog.dismiss();
		if (res1 != null) {
			if (res1.isSuccess) {
				if (res1.Datas.size() != 0) {
					// Clears the activity's position-selection search flag before the cases are
					// placed on the map layer.
					mapActivity.isSearchByPosSelect = false;
					mapActivity.setMapCaseOnLayer(res1.Datas);
				} else {
					Toast.makeText(mContext, "周围500米内查无案件", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				MsgBox.show(mContext, res1.errorMessage);
			}
		} else {
			MsgBox.show(mContext, res1.errorMessage);
		}

	}

	@Override
	protected void onPreExecute() {
		this.pDialog.show();
	}
}
