/*
 * Builds the department tree from the local cache on a background thread, then publishes its top
 * level to the activity's row list and to the search manager. Each top-level department gets its
 * subdepartments recursively, depth first, and then its users as leaf children. The tree is built
 * in a private list and copied into the shared row list only in onPostExecute on the UI thread, so
 * the adapter's list never changes off that thread.
 */
package evratix.um.client.phone.tree;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

import ro.DeptItem;
import ro.DeptItemList;
import ro.TeamUser;
import ro.TeamUserCollection;

import evratix.android.framework.utils.DialogUtils;
import evratix.um.cache.DBDeptHelper;
import evratix.um.cache.DBDeptUserHelper;

public class DataLoadTask extends AsyncTask<Void, Void, Void>{

	private ProgressDialog pDialog;
	private PhoneExpandUI3 mContext;
	private PhoneSearchManager psManager;
	private ArrayList<TreeElement> mRootList;
	/**
	 * Filled only in doInBackground and read only in onPostExecute, after the background work has
	 * finished.
	 */
	private ArrayList<TreeElement> mLoadedList = new ArrayList<TreeElement>();
	int count = 0;
	
	public DataLoadTask(PhoneExpandUI3 context
			,ArrayList<TreeElement> mRootList
			,PhoneSearchManager psManager) {
		mContext = context;
		this.mRootList = mRootList;
		// The caller's list is cleared and refilled in place when loading ends, so an adapter that
		// holds the same list object sees the new rows.
		pDialog = DialogUtils.getDialogLoading(mContext);
		this.psManager = psManager;
	}
	@Override
	protected Void doInBackground(Void... params) {
		
		DeptItemList listDept = DBDeptHelper.getDept(117);
		if (listDept != null) {
			if(listDept.size() > 0)
			{
				for(DeptItem dept:listDept)
				{
					String id=String.valueOf(dept.deptId);
					String caption=dept.deptName;
					String value=String.valueOf(dept.deptParentId);
					// Department rows carry the parent department id as their value and are
					// created with children allowed and collapsed.
					TreeElement treeElement = new TreeElement(id, caption, value, true, false, dept);
					mLoadedList.add(treeElement);
				}
				// Descendants are attached with addChild rather than added to the top-level list,
				// so only the top level is visible when loading ends.
				for(TreeElement treeElement:mLoadedList)
				{
					createChildPept(treeElement);
					createPeptUser(treeElement);
				}
				
			}
		}
		return null;
	}

	/**
	 * Recursive: each child department gets its own subdepartments before its users, so in every
	 * child list the subdepartments come first and the users after them. This makes one cache
	 * query per department, and the recursion goes as deep as the department tree.
	 */
	private void createChildPept(TreeElement treeElement) {
		DeptItem deptTag = (DeptItem) treeElement.getTag();
		DeptItemList listDept = DBDeptHelper.getDept(deptTag.deptId);
		if (listDept != null) {
			if(listDept.size() > 0)
			{
				for(DeptItem dept:listDept)
				{
					String id=String.valueOf(dept.deptId);
					String caption=dept.deptName;
					String value=String.valueOf(dept.deptParentId);
					TreeElement treeElementChild = new TreeElement(id, caption, value, true, false, dept);
					treeElement.addChild(treeElementChild);
					createChildPept(treeElementChild);
					createPeptUser(treeElementChild);
				}
				
			}
		}
	}

	private void createPeptUser(TreeElement treeElement) {
		DeptItem deptTag = (DeptItem) treeElement.getTag();
		if(deptTag.deptId==127)
			count++;
		TeamUserCollection listUser = DBDeptUserHelper.getDeptUser(deptTag.deptId);
		if (listUser != null) {
			if(listUser.size() > 0)
			{
				for(TeamUser usert:listUser)
				{
					String id=String.valueOf(usert.userId);
					String caption=usert.userName;
					String value=String.valueOf(usert.teamId);
					// User rows are leaves tagged with the TeamUser, with the user's team id as
					// their value.
					TreeElement treeElementChild = new TreeElement(id, caption, value, false, false, usert);
					treeElement.addChild(treeElementChild);
				}
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		pDialog.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		pDialog.dismiss();
		// Replacing the contents drops any rows inserted by earlier expansion, so after a load or
		// refresh the list shows only the collapsed top-level departments.
		mRootList.clear();
		mRootList.addAll(mLoadedList);
		mContext.notifyDataSetChanged();
		// The search manager copies this list and rebuilds its spinner entries from it.
		psManager.setAllListTeam(mRootList);
	}
	
}
