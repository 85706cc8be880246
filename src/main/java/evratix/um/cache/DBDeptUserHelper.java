package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import ro.GetDeptListPara;
import ro.GetDeptListRes;
import ro.TeamUser;
import ro.TeamUserCollection;

import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class DBDeptUserHelper {

	private static String tableName = "t_um_dept_user";

	static {
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName

		+ " (fid INTEGER PRIMARY KEY, " + "curUserId INTEGER,"
				+ "userId INTEGER ," + "userName VARCHAR,"
				+ "pdaNumber VARCHAR," + "teamId INTEGER,"
				+ "teamName VARCHAR," + "sex VARCHAR"

				+ ");";

		DBSDHelper.createTable(sql);
	}

	public static void clear() {
		DBSDHelper.clear(tableName);
	}

	public static void updateDeptUser() {
		// The table is emptied first, so a failed fetch leaves it empty rather than stale.
		DBSDHelper.clear(tableName);

		TeamUserCollection listUser = new TeamUserCollection();
		GetDeptListPara para = new GetDeptListPara();
		para.fetType = 1;
		try {

			// Pages are requested with pageIndex increasing until a page fails or comes back
			// empty. If an exception is thrown partway, the pages already gathered are still
			// stored.
			while (true) {
				GetDeptListRes data = ServiceHandle.GetDept(para);
				if (data == null || !data.isSuccess || data.listUser == null
						|| data.listUser.size() <= 0) {
					break;
				}
				listUser.addAll(data.listUser);
				para.pageIndex++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			DBSDHelper.beginTransaction();
			// One ContentValues is reused. Every column is put again on each pass, so no value
			// leaks from the previous user.
			ContentValues values = new ContentValues();
			for (TeamUser teamUser : listUser) {
				// Each row is tagged with the current user's id, but getDeptUser does not filter
				// on it.
				values.put("curUserId", Environments.CurUser.id);
				values.put("userId", teamUser.userId);
				values.put("userName", teamUser.userName);
				values.put("pdaNumber", teamUser.pdaNumber);
				values.put("teamId", teamUser.teamId);
				values.put("teamName", teamUser.teamName);
				values.put("sex", teamUser.sex);

				DBSDHelper.insert(tableName, values);
			}

			DBSDHelper.setTransactionSuccessful();
		} finally {
			DBSDHelper.endTransaction();
		}
	}

	public static TeamUserCollection getDeptUser(int deptId) {
		// The deptId argument is matched against the teamId column.
		String selection = "teamId = ?";
		String[] selectionArgs = { String.valueOf(deptId) };

		return getDeptUser(selection, selectionArgs);
	}

	public static TeamUserCollection getDeptUser(String selection,
			String[] selectionArgs) {
		TeamUserCollection dataList = new TeamUserCollection();
		String[] columns = { "userId", "userName", "pdaNumber", "teamId",
				"teamName", "sex" };
		Cursor cursor = DBSDHelper.query(tableName, columns, selection,
				selectionArgs);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			while (cursor.getPosition() != cursor.getCount()) {
				TeamUser teamUser = new TeamUser();

				teamUser.userId = cursor.getInt(0);
				teamUser.userName = cursor.getString(1);
				teamUser.pdaNumber = cursor.getString(2);
				teamUser.teamId = cursor.getInt(3);
				teamUser.teamName = cursor.getString(4);
				teamUser.sex = cursor.getString(5);

				dataList.add(teamUser);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return dataList;
	}

}
