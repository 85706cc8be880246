/*
 * Refreshes the cached department and user data in the background behind a loading dialog. When
 * asked for a refresh, it then chains a DataLoadTask that rebuilds the tree from the updated
 * cache.
 */
package evratix.um.client.phone.tree;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

import evratix.android.framework.utils.DialogUtils;
import evratix.um.cache.DBDeptHelper;
import evratix.um.cache.DBDeptUserHelper;

public class DataUpdateTask extends AsyncTask<Void, Void, Void>{

	private ProgressDialog pDialog;
	private PhoneExpandUI3 mContext;
	private PhoneSearchManager psManager;
	private ArrayList<TreeElement> mRootList;
	private boolean isRefresh =  false; 
	
	public DataUpdateTask(PhoneExpandUI3 context
			,ArrayList<TreeElement> mRootList
			,PhoneSearchManager psManager
			,boolean isRefresh) {
		mContext = context;
		this.isRefresh = isRefresh;
		this.mRootList = mRootList;
		this.psManager = psManager;
		pDialog = DialogUtils.getDialogLoading(mContext);
	}
	@Override
	protected Void doInBackground(Void... params) {
			DBDeptHelper.updateDept();
			DBDeptUserHelper.updateDeptUser();
		return null;
	}

	@Override
	protected void onPreExecute() {
		pDialog.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		pDialog.dismiss();
		if(isRefresh)
		{
			// This starts from onPostExecute on the UI thread, so the reload begins only after
			// both cache updates have finished.
			new DataLoadTask(mContext,mRootList,psManager).execute((Void) null);
		}
	}
	
}
