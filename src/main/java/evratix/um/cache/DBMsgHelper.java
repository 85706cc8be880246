package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import ro.Message;
import ro.MessageCollection;

import evratix.framework.system.DateTime;

public class DBMsgHelper {
	private static String TABLE_NAME = "t_um_msg2";
	private static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	static {
		// dateTime is stored as text in the formatter's pattern, and isNew as the text "true" or
		// "false". The readers and the where clauses depend on both formats.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (fid INTEGER PRIMARY KEY,"
				+ "id LONG," + "dataId VARCHAR," + "type INTEGER,"
				+ "title VARCHAR," + "body VARCHAR," + "dateTime VARCHAR,"
				+ "isNew VARCHAR," 
				+ "refType INTEGER"
				+ ");";

		DBSDHelper.createTable(sql);

		// Drop old table
		DBSDHelper.dropTableByName("t_um_msg");
		
		// CREATE TABLE IF NOT EXISTS leaves an existing table untouched. A t_um_msg2 created
		// before refType existed only gains the column through this ALTER.
		boolean flag = checkColumnExist1("refType");
		if (flag == false){
			upgradeDatabaseToVersion1("refType");
		}
	}
	
	private static void upgradeDatabaseToVersion1(String colum) {
		String sql = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + colum + " INTEGER";
		DBSDHelper.execSQL(sql);
		return;
	}
	
	private static boolean checkColumnExist1(String columnName){
    	boolean result = false;
    	Cursor cursor = null;
    	
    	try
    	{
    		// LIMIT 0 returns no rows, but the cursor still reports the column names.
    		String sql = "SELECT * FROM " + TABLE_NAME + " LIMIT 0";
    		cursor = DBSDHelper.rawQuery(sql);
    		// If the query throws, the result stays false and the ALTER is still attempted.
    		if (cursor != null && cursor.getColumnIndex(columnName) != -1)
    		{
    			result = true;
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		if (cursor != null && !cursor.isClosed())
    		{
    			cursor.close();
    		}
    	}
    	
    	return result;
    }
	
	public static void clear() {
		DBSDHelper.clear(TABLE_NAME);
	}

	public static void refresh() {
		try {
			String whereClause = "isNew =?";
			// isNew holds text, so the comparison is against the string "true".
			String[] whereArgs = new String[] { String.valueOf(true) };
			ContentValues contentValues = new ContentValues();
			contentValues.put("isNew", String.valueOf(false));
			DBSDHelper.updateItem(TABLE_NAME, contentValues, whereClause,
					whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static MessageCollection getCheckUpValue() {
		return getValue(13, 1);
	}
	
	public static MessageCollection getValue() {
		return getValue(-1, 1);
	}
	
	public static MessageCollection getRefTyepValue(int refType) {
		return getValue(refType, 2);
	}
	
	/**
	 * 获取信息列表集合
	 * @param type with checkType 1: 13 selects type 13, any other value selects all types but 13;
	 *             otherwise: 0 selects all types but 13, any other value selects that refType
	 * @param checkType 1 filters by type, anything else by refType
	 */
	public static MessageCollection getValue(int type, int checkType) {
		MessageCollection result = new MessageCollection();
		String selection = null;
		String[] selectionArgs = null;

		String groupBy = null;
		String having = null;
		// Descending fid lists the most recently inserted messages first.
		String orderBy = "fid desc";

		String[] columns = { "fid", "id", "dataId", "type", 
				"title", "body", "dateTime", "isNew", "refType" };
		
		Cursor cursor = null;
		try {
			if (checkType == 1)
			{
				if (type == 13)
				{
					selection = "type =?";
					selectionArgs = new String[] { Integer
							.toString(type) };
				}
				else
				{
					selection = "type <>?";
					selectionArgs = new String[] { Integer
							.toString(13) };
				}
			}
			else
			{
				if (type == 0)
				{
					selection = "type <>?";
					selectionArgs = new String[] { Integer
							.toString(13) };
				}
				else
				{
					selection = "refType =?";
					selectionArgs = new String[] { Integer
							.toString(type) };
				}
			}
			
			cursor = DBSDHelper.query(TABLE_NAME, columns, selection,
					selectionArgs, groupBy, having, orderBy);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				while (cursor.getPosition() != cursor.getCount()) {
					Message item = new Message();

					item.fid = cursor.getInt(0);
					item.id = cursor.getLong(1);
					String dataId = cursor.getString(2);
					if (dataId != null) {
						// Malformed text makes UUID.fromString throw, which empties the whole
						// result below.
						item.dataId = UUID.fromString(dataId);
					}

					item.type = cursor.getInt(3);
					item.title = cursor.getString(4);
					item.body = cursor.getString(5);
					String dateTime = cursor.getString(6);

					// A null or wrongly formatted dateTime throws here. Like any failure in this
					// loop, it makes the method return an empty list rather than the rows read so
					// far.
					Date date = formatter.parse(dateTime);
					item.dateTime = DateTime.fromJavaDate(date);

					String isNew = cursor.getString(7);
					// Any text other than "true" (ignoring case) reads as false.
					item.isNew = Boolean.valueOf(isNew);

					// Rows added before the refType column existed hold NULL there, which getInt
					// reads as 0.
					item.RefType = cursor.getInt(8);
					result.add(item);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// A failure on any row discards everything, so the caller gets all rows or none.
			result.clear();
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	public static boolean insert(Message msg) {
		boolean result = false;
		if (msg != null) {
			try {
				ContentValues values = new ContentValues();
				values.put("id", msg.id);
				// A null dataId or dateTime throws, and insert returns false without writing
				// anything.
				values.put("dataId", msg.dataId.toString());
				values.put("type", msg.type);
				values.put("title", msg.title);
				values.put("body", msg.body);

				String dateTime = formatter.format(msg.dateTime.toJavaDate());
				values.put("dateTime", dateTime);
				values.put("isNew", Boolean.toString(msg.isNew));
				values.put("refType", msg.RefType);

				DBSDHelper.insert(TABLE_NAME, values);
				result = true;
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Matches the message id column, not the local fid.
	 */
	static boolean existId(long id) {
		boolean reslut = false;
		Cursor cursor = null;

		String selection = "id =?";
		String[] selectionArgs = new String[] { String.valueOf(id) };
		try {

			String[] columns = null;
			cursor = DBSDHelper.query(TABLE_NAME, columns, selection,
					selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				reslut = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			reslut = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return reslut;
	}

	public static void delete(Message msg) {
		if (msg != null) {
			delete(msg.fid);
		}
	}

	public static void setStatue(Message msg) {
		if (msg != null) {
			try {
				String whereClause = "fid =?";
				String[] whereArgs = new String[] { String.valueOf(msg.fid) };
				ContentValues values = new ContentValues();
				values.put("isNew", String.valueOf(false));
				DBSDHelper.updateItem(TABLE_NAME, values, whereClause,
						whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void delete(int fid) {
		try {
			String whereClause = "fid =?";
			String[] whereArgs = new String[] { String.valueOf(fid) };

			DBSDHelper.delete(TABLE_NAME, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each delete runs inside this one transaction. Per-row failures are swallowed by delete(int),
	 * so the transaction is still marked successful.
	 */
	public static void delete(MessageCollection msgCollection) {
		try {
			DBSDHelper.beginTransaction();

			for (Message message : msgCollection) {
				delete(message);
			}

			DBSDHelper.setTransactionSuccessful();
		} finally {
			DBSDHelper.endTransaction();
		}
	}

	public static void setStatue(MessageCollection msgCollection) {
		try {
			DBSDHelper.beginTransaction();
			if (msgCollection != null) {
				for (Message message : msgCollection) {
					setStatue(message);
				}
			}

			DBSDHelper.setTransactionSuccessful();
		} finally {
			DBSDHelper.endTransaction();
		}
	}

	/**
	 * 获得新信息数量
	 */
	public static int getCountNew() {
		// Counts only unread messages, and type 13 is left out just as in the default list.
		int res = 0;
		String selection = "isNew =? AND type <>?";
		String[] selectionArgs = { Boolean.TRUE.toString(),
				Integer.toString(13) };

		Cursor cursor = DBSDHelper.query(TABLE_NAME, null, selection,
				selectionArgs);
		if (cursor != null) {
			res = cursor.getCount();
			cursor.close();
		}

		return res;
	}
}
