/*
 * Keeps a local copy of the team user list from the server in the table t_um_address1.
 * updateTeamUser empties the table, asks the server for the list and writes each user inside one
 * transaction, tagging every row with the current user's id. getTeamUser reads the cached rows and
 * calls updateTeamUser only when the table holds none.
 */
package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import ro.GetUserListPara;
import ro.GetUserListRes;
import ro.TeamUser;
import ro.TeamUserCollection;

import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class DBPhoneHelper2 {
	private static String TABLE_TEAM_USER= "t_um_address1";
    static{
    	String sql ="CREATE TABLE IF NOT EXISTS " + TABLE_TEAM_USER
		 + " (fid INTEGER PRIMARY KEY, "
		 + "curUserId INTEGER,"
		 + "userId INTEGER ,"
		 + "userName VARCHAR,"
		 + "pdaNumber VARCHAR,"
		 + "teamId INTEGER,"
		 + "teamName VARCHAR,"
		 + "sex VARCHAR);";
		  
		 DBSDHelper.createTable(sql);
    }
    
    public static void clear(){
    	DBSDHelper.clear(TABLE_TEAM_USER);
    }
    
    /**从服务器更新单位内部通讯录*/
    public static TeamUserCollection updateTeamUser(){
    	// The table is emptied before the server call, so a failed or empty response leaves no
    	// cached users and returns an empty collection.
    	DBSDHelper.clear(TABLE_TEAM_USER);
        TeamUserCollection teamUserCollection = new TeamUserCollection(); 
        GetUserListPara para = new GetUserListPara();
        GetUserListRes  data = ServiceHandle.getUserList(para);
        try {
			DBSDHelper.beginTransaction();
			if (data != null && data.isSuccess && data.listUser != null
					&& data.listUser.size() > 0) {
				// One ContentValues is reused: every key is overwritten on each pass, so each
				// insert writes only the current user's fields.
				ContentValues values = new ContentValues();
				for (TeamUser teamUser : data.listUser) {
					// -----------------------添加一条数据----------------------------
					values.put("curUserId", Environments.CurUser.id);
					values.put("userId", teamUser.userId);
					values.put("userName", teamUser.userName);
					values.put("pdaNumber", teamUser.pdaNumber);
					values.put("teamId", teamUser.teamId);
					values.put("teamName", teamUser.teamName);
					values.put("sex", teamUser.sex);

					DBSDHelper.insert(TABLE_TEAM_USER, values);
					teamUserCollection.add(teamUser);
				}
			}
			DBSDHelper.setTransactionSuccessful();

		} finally {
			DBSDHelper.endTransaction();
		}
        return teamUserCollection;
    }
    
    /**得到当前用户所在小组和区队的用户*/
    public static TeamUserCollection getTeamUser(){
		TeamUserCollection teamUserCollection = new TeamUserCollection();
   
        String selection =null;	
 		String[] selectionArgs = null;
		
		String[] columns = {"userId","userName","pdaNumber","teamId","teamName","sex"};
	    // Every row is read; curUserId is stored but is not part of the selection.
	    Cursor cursor = DBSDHelper.query(TABLE_TEAM_USER, columns, selection, selectionArgs);
	    
		
		//----------------------如果未查到数据则重新到服务器获取数据-----------------------
		if(cursor != null && cursor.getCount() !=0){
			cursor.moveToFirst();
			//循环读取键值
		    while (cursor.getPosition() != cursor.getCount()){
		    	TeamUser teamUser = new TeamUser();
		    	teamUser.userId = cursor.getInt(0);
		    	teamUser.userName = cursor.getString(1);
		    	teamUser.pdaNumber = cursor.getString(2);
		    	teamUser.teamId = cursor.getInt(3);
		    	teamUser.teamName = cursor.getString(4);
		    	teamUser.sex = cursor.getString(5);

		    	teamUserCollection.add(teamUser);

		    	cursor.moveToNext();
		    }
		}else{
			// An empty table triggers a server fetch, which also refills the table for later
			// calls.
			teamUserCollection = DBPhoneHelper2.updateTeamUser();
		}
		if(cursor != null){
		    cursor.close();
		}
		return 	teamUserCollection;
	}
}
