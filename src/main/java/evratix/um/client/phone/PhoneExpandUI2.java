/*
 * Shows a contact directory grouped by team in an ExpandableListView and opens a detail screen for
 * the tapped person. On start a background task loads the team users via
 * DBPhoneHelper2.getTeamUser, and the refresh button uses updateTeamUser instead. The results are
 * grouped by teamId into listTeam, the one collection that the adapter, BindPhoneType and
 * GetUserDialog all read. Tapping a child fetches that user's details through
 * ServiceHandle.GetUserInfo and starts PhoneUserInfo. Both tasks share one progress dialog and the
 * isCancel flag, and onCreateView must run before onCreateData because data setup uses the views
 * it finds.
 */
package evratix.um.client.phone;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import solnelia.um.client.work.R;

import ro.GetUserInfoPara;
import ro.GetUserInfoRes;
import ro.GetUserListRes;
import ro.Team;
import ro.TeamCollection;
import ro.TeamUser;
import ro.TeamUserCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBase;
import evratix.um.cache.DBPhoneHelper2;
import evratix.um.net.ServiceHandle;

/**
 * 电话录 使用ExpandableListView
 * 
 */
@SuppressLint("UseSparseArrays")
public class PhoneExpandUI2 extends ActivityBase
		implements
			ExpandableListView.OnChildClickListener {
	private PhoneExpandUI2 wThis = this;
	private ProgressDialog pDialog;
	/**
	 * Cleared at the start of every task and set when the user cancels the progress dialog; both
	 * tasks then drop their result, so cancelling one task also suppresses any other task
	 * finishing in the meantime.
	 */
	private boolean isCancel = false;
	/**
	 * Mutated in place, never reassigned, because the adapter, BindPhoneType and GetUserDialog all
	 * hold this same instance.
	 */
	private TeamCollection listTeam = new TeamCollection();
	private AddressAdapter adapter;
	private ExpandableListView expandlistView;
	private Button btnRefresh;
	private LinearLayout layoutSerch;
	private Button btnSerch;
	private Button btnExpand_Fold;
	private Button btnReset;
	private EditText edit_Name;
	private Spinner spinner_dept;
	private GetUserDialog mGetUserDialog;
	
	public PhoneExpandUI2() {
	}
	

	@Override
	public int getContentViewLayout() {
		return R.layout.ui_address_list;
	}

	@Override
	public void onActivated() {
		// The dialog is built once and reused by every task; cancelling it only sets isCancel, and
		// the background work still runs to completion.
		pDialog = DialogUtils.getDialogLoading(wThis);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(true);
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancel = true;
			}

		});
		// Views must exist before onCreateData, which hands spinner_dept, edit_Name and
		// expandlistView to other objects.
		onCreateView();
		onCreateData();

	}

	private void onCreateView() {
		expandlistView = (ExpandableListView) findViewById(R.id.expandlist);
		btnRefresh = (Button) findViewById(R.id.uiUnKnown);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hookupRefresh(true);
			}
		});

		expandlistView.setGroupIndicator(null);
		expandlistView.setOnChildClickListener(this);

		// Expanding or collapsing a single group recomputes whether all groups are open, so the
		// expand/fold button label stays correct.
		expandlistView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {//row一展开
			public void onGroupExpand(int groupPosition) {
				checkExpand_Fold();
			}
		});
		expandlistView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {//row一关闭
			public void onGroupCollapse(int groupPosition) {
				checkExpand_Fold();
			}
		});
		// Any touch on the list hides the search bar and keyboard; returning false lets the list
		// still scroll and handle clicks.
		expandlistView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnSerch(false);
				closeKeyBoard();
				return false;
			}
		});

		btnSerch = (Button) findViewById(R.id.btnSerch);
		btnExpand_Fold = (Button) findViewById(R.id.btnExpand_Fold);
		btnReset = (Button) findViewById(R.id.btnReset);
		btnSerch.setOnClickListener(myClickListener);
		btnExpand_Fold.setOnClickListener(myClickListener);
		btnReset.setOnClickListener(myClickListener);
		btnExpand_Fold.setText("展开");
		layoutSerch = (LinearLayout) findViewById(R.id.layoutSerch);
		layoutSerch.setVisibility(View.GONE);
		edit_Name = (EditText) findViewById(R.id.edit_Name);
		spinner_dept = (Spinner) findViewById(R.id.spinner_dept);

	}

	/**
	 * Replaces the shared list contents in place, then expands every group when isDept is true and
	 * collapses them otherwise.
	 */
	public void expandlistViewNotify(TeamCollection tempListTeam, boolean isDept) {
		listTeam.clear();
		listTeam.addAll(tempListTeam);
		adapter.notifyDataSetChanged();
		expand_fold(isDept);
	}

	/**
	 * True shows the search layout and hides its button; false does the reverse, so only one of
	 * them is ever visible.
	 */
	private void btnSerch(boolean isExpand) {
		if (isExpand) {
			btnSerch.setVisibility(View.GONE);
			layoutSerch.setVisibility(View.VISIBLE);
		} else {
			btnSerch.setVisibility(View.VISIBLE);
			layoutSerch.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Starts the detail request, then marks the row selected; returning false leaves the click
		// unconsumed.
		hookupItemClick(groupPosition, childPosition);
		adapter.setSelect(
				groupPosition,
				childPosition);
		return false;
	}

	BindPhoneType bindPhoneType;

	private void onCreateData() {
		bindPhoneType = new BindPhoneType(
				wThis,
				spinner_dept,
				edit_Name
		);
		adapter = new AddressAdapter(wThis, listTeam);
		expandlistView.setAdapter(adapter);
		// The first load passes false, so it takes the getTeamUser path rather than
		// updateTeamUser.
		hookupRefresh(false);
	}


	void hookupItemClick(int groupPosition, int childPosition) {
		String pdaNumber = listTeam.get(groupPosition).listUser.get(childPosition).pdaNumber;
		// Positions index straight into listTeam, so they must match the adapter's current data.
		int userId = listTeam.get(groupPosition).listUser.get(childPosition).userId;
		try {
			GetUserInfoPara para = new GetUserInfoPara();
			para.userInfoId = userId;
			isCancel = false;
			new DataInfoAsyncTask().execute(para);
		} catch (Exception e) {
				MsgBox.show(wThis, e.getMessage());
		}

	}

	private void hookupRefresh(boolean isRefresh) {
		isCancel = false;
		new DataAsyncTask(isRefresh).execute((Void) null);
	}

	/**
	 * 采用异步加载
	 */
	private class DataAsyncTask extends AsyncTask<Void, Void, GetUserListRes> {
		/**
		 * Chooses which DBPhoneHelper2 call doInBackground makes: false uses getTeamUser, true
		 * uses updateTeamUser.
		 */
		private boolean isRefresh = false;

		public DataAsyncTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected GetUserListRes doInBackground(Void... params) {
			GetUserListRes result = new GetUserListRes();
			try {
				if (!isRefresh) {
					result.listUser = DBPhoneHelper2.getTeamUser();
					result.isSuccess = true;
				}
				if (isRefresh) {
					result.listUser = DBPhoneHelper2.updateTeamUser();
					result.isSuccess = true;
				}
			} catch (Exception e) {
				result.isSuccess = false;
				result.errorMessage = e.getMessage();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected void onPostExecute(GetUserListRes result) {
			super.onPostExecute(result);
			pDialog.hide();
			if (!isCancel) {
				if (result.isSuccess) {
					// The list is rebuilt from scratch on every successful load, so groups from an
					// earlier load never linger.
					listTeam.clear();
					setTeam(
							listTeam,
							result.listUser);
					bindPhoneType.setAllListTeam(listTeam);
					adapter.notifyDataSetInvalidated();
					reSet();
					// All groups are collapsed half a second later, after the adapter has been
					// invalidated and the filters reset.
					expandlistView.postDelayed(new Runnable() {
						@Override
						public void run() {
							expand_fold(false);
						}
					}, 500);
				} else {

						MsgBox.show(wThis, result.errorMessage);
				}
			}
		}
	}

	private class DataInfoAsyncTask extends AsyncTask<GetUserInfoPara, Void, GetUserInfoRes> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected GetUserInfoRes doInBackground(GetUserInfoPara... params) {
			// A thrown exception and a null service reply both end as a failed result, so
			// onPostExecute never gets null.
			GetUserInfoRes result = new GetUserInfoRes();
			GetUserInfoPara para = params[0];
			try {
				result = ServiceHandle.GetUserInfo(para);
			} catch (Exception e) {
				result = new GetUserInfoRes();
				result.errorMessage = e.getMessage();
				result.isSuccess = false;
			}
			if (result == null) {
				result = new GetUserInfoRes();
				result.errorMessage = "网络故障 ";
				result.isSuccess = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(GetUserInfoRes result) {
			pDialog.hide();
			if (isCancel) {
				return;
			}
			if (result.isSuccess) {
				Intent intent = new Intent(PhoneExpandUI2.this, PhoneUserInfo.class);
				// PhoneUserInfo reads this extra back with getSerializableExtra under the same
				// "UserInfo" key.
				intent.putExtra("UserInfo", result.userInfo);
				startActivity(intent);

			} else {
					MsgBox.show(wThis, result.errorMessage);
			}
		}
	}

	/**
	 * 用于生成测试数据
	 */
	private TeamUserCollection makeTestData() {
		// Builds 6000 users in three teams: indices 0–999 get teamId 1000, 1000–1999 get 2000, the
		// rest get 3000; e.g. i = 1500 gives userName "jk1500" and pdaNumber "11500".
		TeamUserCollection testTeam = new TeamUserCollection();
		for (int i = 0; i < 6000; i++) {
			TeamUser tUser = new TeamUser();
			if (i < 1000) {
				tUser.teamId = 1000;
				tUser.teamName = "j";
			} else if (i >= 1000 && i < 2000) {
				tUser.teamId = 2000;
				tUser.teamName = "jk";
			} else if (i >= 2000) {
				tUser.teamId = 3000;
				tUser.teamName = "jks";
			}
			tUser.userName = tUser.teamName + i;
			tUser.pdaNumber = (10000 + i) + "";
			tUser.userId = i;
			tUser.sex = i % 2 == 0 ? "男" : "女";
			testTeam.add(tUser);
		}
		return testTeam;
	}

	/**
	 * Records whether all groups are expanded; expand_fold and checkExpand_Fold update it, and the
	 * expand/fold button reads it to decide which way to toggle.
	 */
	private boolean isExpand = false;

	/**
	 * onOptionsItemSelected matches this item through its Menu.FIRST case.
	 */
	private final int id_find = Menu.FIRST;

	private void expand_fold(boolean isExpand) {
		this.isExpand = isExpand;
		try {
			// Scrolls back to the top before expanding or collapsing each group in turn.
			expandlistView.setSelection(0);
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				if (isExpand) {
					expandlistView.expandGroup(i);
				} else {
					expandlistView.collapseGroup(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// The dialog is dismissed here so its window does not outlive the activity.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.finish();
	}

	private static void setTeam(TeamCollection listTeam, TeamUserCollection listUser) {
		// Keeps the first name seen for each teamId; a later user with the same id but another
		// team name does not change it.
		HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
		for (TeamUser teamUser : listUser) {
			if (!hashMap.containsKey(teamUser.teamId)) {
				hashMap.put(teamUser.teamId, teamUser.teamName);
			}
		}
		if (hashMap.size() > 0) {
			// HashMap iteration order is not insertion order, so the group order need not follow
			// the order in which teams first appear.
			Iterator<Map.Entry<Integer, String>> iter = hashMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, String> entry = iter.next();
				int id = 0;
				Object key = entry.getKey();
				if (key != null) {
					id = Integer.parseInt(key.toString());
				}
				String name = "";
				Object value = entry.getValue();
				if (value != null) {
					name = value.toString();
				}
				Team team = new Team();
				team.teamId = id;
				team.teamName = name;
				// Each team rescans the whole user list, so work grows as teams times users: 3
				// teams over 6000 users is 18000 checks.
				team.listUser = getListUser(listUser, id);
				listTeam.add(team);
			}
		}
	}

	private static TeamUserCollection getListUser(TeamUserCollection listUser, int teamId) {
		TeamUserCollection temps = new TeamUserCollection();
		for (TeamUser user : listUser) {
			if (user.teamId == teamId) {
				temps.add(user);
			}
		}
		return temps;
	}

	/**
	 * 关闭键盘事件
	 */
	private void closeKeyBoard() {
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Flags 0 hides the keyboard unconditionally, whichever view holds focus.
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnSerch :
					btnSerch(true);
					break;
				case R.id.btnReset :
					reSet();
					break;
				case R.id.btnExpand_Fold :
					// Toggles from the recorded state and sets the label that offers the opposite
					// action.
					if (isExpand) {
						expand_fold(false);
						btnExpand_Fold.setText("展开");
					} else {
						expand_fold(true);
						btnExpand_Fold.setText("折叠");
					}
					break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(Menu.NONE, id_find, Menu.NONE, "查找");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case Menu.FIRST :
				// The dialog is created once and reused, but it is handed the current listTeam on
				// every open, so it sees the latest load.
				if (mGetUserDialog == null) {
					mGetUserDialog = new GetUserDialog(wThis);
				}
				mGetUserDialog.setTeamCollection(listTeam);
				mGetUserDialog.show();
				break;
			default :
				result = false;
				break;
		}
		return result;
	}

	/**
	 * Highlights the row in the adapter and scrolls to it; the true argument expands the child's
	 * group if it is collapsed.
	 */
	public void setSelect(int groupIndex, int childIndex) {
		adapter.setSelect(groupIndex, childIndex);
		expandlistView.setSelectedChild(groupIndex, childIndex,true);
	}

	/**
	 * 判断是否展开了所有的选项
	 */
	private void checkExpand_Fold() {
		int groupCount = adapter.getGroupCount();
		// Starts true and ANDs in each group, so isExpand ends true only when every group is open;
		// with zero groups it stays true and the label offers folding.
		isExpand = true;
		for (int i = 0; i < groupCount; i++) {
			isExpand &= expandlistView.isGroupExpanded(i);
		}
		if (isExpand) {
			btnExpand_Fold.setText("折叠");
		} else {
			btnExpand_Fold.setText("展开");
		}
	}

	public void reSet() {
		bindPhoneType.reSet();
	}

	public void reSetDept(TeamCollection tempList) {
		// The adapter is set again before its data is replaced, and then every group is expanded.
		expandlistView.setAdapter(adapter);
		listTeam.clear();
		listTeam.addAll(tempList);
		adapter.notifyDataSetChanged();
		expand_fold(true);
	}
}
