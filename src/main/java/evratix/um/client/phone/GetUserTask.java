/*
 * Searches the team collection off the UI thread for the first user whose name contains the given
 * text. The scan goes team by team and user by user in order. On the UI thread it then asks
 * PhoneExpandUI2 to select the match, or shows the error or a not-found message.
 */
package evratix.um.client.phone;

import android.os.AsyncTask;

import ro.Team;
import ro.TeamCollection;
import ro.TeamUser;
import ro.TeamUserCollection;

import evratix.android.core.MsgBox;

//查找页面异步查询
public class GetUserTask extends AsyncTask<String, Void, Void>
{
	/**
	 * Both indexes stay -1 until a match is found, and onPostExecute reads that as not found.
	 */
	private int groupIndex = -1;
	
	private int childIndex = -1;
	
	private Exception error;
	
	private PhoneExpandUI2 mActivity;
	
	private TeamCollection team;

	public GetUserTask(PhoneExpandUI2 activity,TeamCollection team)
	{
		mActivity = activity;
		this.team = team;
	}

	@Override
	protected Void doInBackground(String... paras)
	{
		String userName = paras[0];
		
		try 
		{
			int groupCount = team.size();
			// The childIndex < 0 test stops both loops at the first match. For example, if the
			// text occurs in the third user of the second team, the result is setSelect(1, 2).
			for (int i = 0; i < groupCount && childIndex < 0; i++)
			{
				Team tm = team.get(i);
				TeamUserCollection listUser = tm.listUser;
				if (listUser != null && listUser.size() > 0)
				{
					int childCount = listUser.size();
					for (int j = 0; j < childCount && childIndex < 0; j++)
					{
						TeamUser user = listUser.get(j);
						if(user.userName.indexOf(userName) >= 0)
						{
							childIndex = j;
							groupIndex = i;
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// Any exception, such as one from a null userName, is kept and shown in onPostExecute,
			// because the background thread cannot show UI.
			error = e;
		}
		
		return null;
	}

	 @Override
	 protected void onPreExecute() 
	 {
          super.onPreExecute();        
     }
	 
	 @Override
	 protected void onPostExecute(Void result) 
	 {	 
		 if(error != null)
		 {
			 MsgBox.show(mActivity,error.toString());
		 }
		 else if(groupIndex == -1 && childIndex == -1)
		 {
			 MsgBox.show(mActivity,"找不到匹配的项");
		 }
		 else 
		 {	 
			mActivity.setSelect(groupIndex,childIndex);
		 }
     }
	
}
