/*
 * Connects a department spinner and a name field to the team list that PhoneExpandUI2 shows. The
 * spinner holds a fixed first entry followed by the team names from setAllListTeam. Choosing a
 * team narrows showintListTeam to that team alone; any other choice shows all teams. Typing
 * filters the current choice by name prefix and pushes the result through expandlistViewNotify.
 * bind must run first, since it sets the context, views and adapter that every other method uses.
 */
package evratix.um.client.phone;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.Team;
import ro.TeamCollection;
import ro.TeamUser;
import ro.TeamUserCollection;

public class BindPhoneType
{
	private PhoneExpandUI2 mContext;
	private Spinner spDept;
	private EditText editName;
	private ArrayList<String> spinnerList = new ArrayList<String>();
	private ArrayAdapter<String> spinnerAdapter;
	private TeamCollection allListTeam = new TeamCollection();
	private TeamCollection deptListTeam = new TeamCollection();
	private TeamCollection showintListTeam;
	
	public BindPhoneType()
	{
	}
	
	public BindPhoneType(Context context,Spinner sp1,EditText edit)
	{
		bind(context,sp1,edit);
	}
	
	public void bind(Context context,Spinner sp1,EditText edit)
	{
		// The context must be a PhoneExpandUI2, or this cast throws ClassCastException.
		mContext = (PhoneExpandUI2)context;
		spDept = sp1;
		spDept.setOnItemSelectedListener(mOnItemSelectedListener);
		
		editName = edit;
		editName.addTextChangedListener(myTextWatcher);
		setAdapter();
	}
	
	//设置适配器
	public void setAdapter()
	{
		if(spinnerList == null)
			spinnerList = new ArrayList<String>();
		int textViewResourceId = R.layout.my_spinner;
		// The adapter is built over spinnerList itself, so later clear and add calls on that list
		// plus notifyDataSetChanged update the spinner without a new adapter.
		spinnerAdapter = new ArrayAdapter<String>(mContext,textViewResourceId,spinnerList);
		spinnerList.clear();
		spinnerList.add("显示全部");
		spDept.setAdapter(spinnerAdapter);
	}
	
	//设置列表
	public void setAllListTeam(TeamCollection listTeam)
	{
		if(allListTeam != null && listTeam != null)
		{
			// The teams are copied into allListTeam rather than kept by reference. A null argument
			// is ignored and leaves the old list and spinner unchanged.
			allListTeam.clear();
			allListTeam.addAll(listTeam);
			spinnerNotify();
		}
	}
	
	//创建 deptListTeam
	public boolean createDeptListTeam(String teamName)
	{
		boolean isCreateDeptListTeam = false;
		for(Team tm: allListTeam)
		{
			// Each match clears the list first, so if two teams share a name, only the later one
			// is kept. The fixed first entry returns false unless some team has that exact name.
			if(teamName.equals(tm.teamName))
			{
				if(deptListTeam == null)
					deptListTeam = new TeamCollection();
				deptListTeam.clear();
				deptListTeam.add(tm);
				isCreateDeptListTeam = true;
			}
		}
		
		return isCreateDeptListTeam;
	}
	
	//adapter改变
	public void spinnerNotify()
	{
		spinnerList.clear();
		spinnerList.add("显示全部");
		for (Team tm : allListTeam) 
		{
			spinnerList.add(tm.teamName);
		}
		spinnerAdapter.notifyDataSetChanged();
	}
	
	public void reSet()
	{
		// Clearing the text fires the watcher before showintListTeam is reset, so the list may be
		// notified twice.
		editName.setText("");
		showintListTeam = allListTeam;
		mContext.expandlistViewNotify(showintListTeam,false);
		spDept.setSelection(0);
	}
	
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
		{
			String teamName = spinnerAdapter.getItem(arg2);
			boolean isDept = createDeptListTeam(teamName);
			showintListTeam = isDept?deptListTeam:allListTeam;
			String editStr = editName.getText().toString().trim();
			// When a name is typed, the new spinner choice is filtered by it at once instead of
			// showing the whole selection.
			if(editStr.length() > 0)
			{
				editSerch(editStr,false);
			}else
			{
				mContext.expandlistViewNotify(showintListTeam,isDept);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	};
	
	TextWatcher myTextWatcher = new TextWatcher()
	{
		boolean isBackSpace = false;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// before > 0 means characters were removed or replaced, which lets an emptied field
			// restore the unfiltered list.
			isBackSpace = before > 0;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			String editStr = s.toString().trim();
			editSerch(editStr,isBackSpace);
		}
	};
	
	private void editSerch(String str,boolean isBackSpace)
	{
		// Teams are rebuilt as new Team objects holding only the matching users, so the shown
		// collections are never changed. Matching is a case-sensitive prefix test: Li matches Lin
		// but not aLi. Teams with no match are dropped.
		if (str.length() > 0) 
		{
			TeamCollection tempEditSerchResultList = new TeamCollection();
			if(showintListTeam != null)
			{
				for (Team tm : showintListTeam) 
				{
					Team tempTeam = new Team();
					if(tempTeam.listUser == null)
						tempTeam.listUser = new TeamUserCollection();
					tempTeam.listUser.clear();
					// teams without a user list are skipped
					if (tm.listUser != null)
					{
						for (TeamUser user : tm.listUser) 
						{
							if (user.userName.startsWith(str)) 
								tempTeam.listUser.add(user);
						}
					}
					
					if(tempTeam.listUser.size() > 0)
					{
						tempTeam.teamId = tm.teamId;
						tempTeam.teamName = tm.teamName;
						tempEditSerchResultList.add(tempTeam);
					}
				}
				mContext.expandlistViewNotify(tempEditSerchResultList,true);
			}
		}else
		{
			// An empty field without a deletion, such as typing only spaces, leaves the list as it
			// was.
			if(isBackSpace && showintListTeam != null)
			{
				boolean isDept = showintListTeam.equals(deptListTeam);
				mContext.expandlistViewNotify(showintListTeam,isDept);
			}	
		}
	}

}
