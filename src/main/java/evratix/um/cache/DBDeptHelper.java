package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import ro.DeptItem;
import ro.DeptItemList;
import ro.GetDeptListPara;
import ro.GetDeptListRes;

import evratix.um.net.ServiceHandle;

public class DBDeptHelper {
	private static String tableName = "t_um_dept";

	static {
		// fid is an INTEGER PRIMARY KEY, so SQLite assigns it when insert leaves it out.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName

				+ " (fid INTEGER PRIMARY KEY, " + "deptId INTEGER,"
				+ "deptParentId INTEGER ," + "deptName VARCHAR"

				+ ");";

		DBSDHelper.createTable(sql);
	}

	public static void clear() {
		DBSDHelper.clear(tableName);
	}

	public static void updateDept() {

		// The table is emptied before the request. If the request fails or returns no departments,
		// the table stays empty.
		DBSDHelper.clear(tableName);

		DeptItemList listDept = new DeptItemList();
		GetDeptListPara para = new GetDeptListPara();
		try {

			GetDeptListRes data = ServiceHandle.GetDept(para);
			if (data != null && data.isSuccess && data.listDept != null
					&& data.listDept.size() > 0) {
				listDept.addAll(data.listDept);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			DBSDHelper.beginTransaction();
			// One ContentValues is reused for every row. This is only correct because each pass
			// puts every column again.
			ContentValues values = new ContentValues();
			for (DeptItem dept : listDept) {
				values.put("deptId", dept.deptId);
				values.put("deptParentId", dept.deptParentId);
				values.put("deptName", dept.deptName);
				DBSDHelper.insert(tableName, values);
			}

			DBSDHelper.setTransactionSuccessful();
		} finally {
			DBSDHelper.endTransaction();
		}
	}

	/**
	 * Returns the direct children of parentId. The result is never null, only possibly empty.
	 */
	public static DeptItemList getDept(int parentId) {
		String selection = "deptParentId = ? ";
		String[] selectionArgs = { String.valueOf(parentId) };

		return getDept(selection, selectionArgs);
	}

	public static DeptItemList getDept(String selection, String[] selectionArgs) {
		DeptItemList dataList = new DeptItemList();
		String[] columns = { "deptId", "deptParentId", "deptName" };
		Cursor cursor = DBSDHelper.query(tableName, columns, selection,
				selectionArgs);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			// The loop ends once moveToNext steps past the last row, where the position equals the
			// count.
			while (cursor.getPosition() != cursor.getCount()) {
				DeptItem dept = new DeptItem();

				dept.deptId = cursor.getInt(0);
				dept.deptParentId = cursor.getInt(1);
				dept.deptName = cursor.getString(2);

				dataList.add(dept);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return dataList;
	}
}
