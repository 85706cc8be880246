/*
 * Caches outgoing messages in the local SQLite table t_um_msgup, which is created when the class
 * is first loaded. insert writes a message, getValue reads every row with the largest fid first,
 * getCheckUpValue keeps the ones whose isCheckUp is true, and the delete overloads remove rows by
 * fid. The isNew column holds the text "true" or "false": refresh and setStatue set rows to
 * "false", and getCountNew counts the rows still "true". All methods are static and share one
 * formatter that writes and parses the dateTime column.
 */
package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import ro.Message;
import ro.MessageCollection;

import evratix.framework.system.DateTime;

public class DBMsgUpHelper {
	private static String TABLE_NAME = "t_um_msgup";
	/**
	 * dateTime is stored as text in this pattern, so a time passed through insert and then
	 * getValue keeps only whole seconds; milliseconds are dropped.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	
	static{
		String sql ="CREATE TABLE IF NOT EXISTS " + TABLE_NAME
		 + " (fid INTEGER PRIMARY KEY,"
		 + "id LONG,"//消息id
		 + "dataId VARCHAR,"//消息dataId
		 + "type INTEGER,"//消息类型
		 + "title VARCHAR,"
		 + "body VARCHAR,"
		 + "dateTime VARCHAR,"
		 + "isNew VARCHAR,"
		 + "spotChkId LONG);";
		  
		 DBSDHelper.createTable(sql);
	}
	
	/**清空数据*/
	public static void clear(){
		DBSDHelper.clear(TABLE_NAME);
	}
	
	/**刷新本地数据*/
	public static void refresh(){
		try {
			String where = "isNew =?";
			// isNew is stored as Boolean text, so this matches the string "true", and a single
			// update sets every such row to "false".
			String[] whereValue = {String.valueOf(true)};
			
			ContentValues values = new ContentValues();
			values.put("isNew", String.valueOf(false));
			DBSDHelper.updateItem(TABLE_NAME, values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**得到所有的巡检上传消息*/
	public static MessageCollection getCheckUpValue(){
		MessageCollection checkUpList = new MessageCollection();
		for (Message msg : getValue()) {
			if (msg.isCheckUp()) {
				checkUpList.add(msg);
			}
		}
		return checkUpList;
	}
	
	/**得到所有的上传消息*/
	public static MessageCollection getValue(){
		return getValue(-1);
	}
	
	/**得到上传消息（类型参数不参与查询）*/
	public static MessageCollection getValue(int Type) {
		MessageCollection resultList = new MessageCollection();

		// 从数据库中读取信息
		Cursor result = null;

		try {
			String selection = null;	
			String[] selectionArgs = null;
			String gropyBy = null;
			String having = null;
			String orderBy = "fid desc";
			// The order of these columns fixes the indexes 0 to 8 read below, so adding a column
			// means changing both places.
			String[] columns = { "fid","id","dataId", "type","title","body","dateTime","isNew","spotChkId" };
			result = DBSDHelper.query(TABLE_NAME, columns, selection,
					selectionArgs, gropyBy, having, orderBy);

			if (result != null && result.getCount() > 0) {
				// move to first item
				result.moveToFirst();
				
				// 循环查找数据
				while (result.getPosition() != result.getCount()) {
					Message msg = new Message();
					msg.fid = result.getInt(0);
					msg.id = result.getLong(1);
					String dataId = result.getString(2);
					// A null dataId leaves msg.dataId unset, but a non-null value must be a UUID
					// string or fromString throws and the whole read fails.
					if(dataId != null){
						msg.dataId = UUID.fromString(dataId); 
					}
					msg.type = result.getInt(3);
					msg.title = result.getString(4);
					msg.body = result.getString(5);
					
					String date = result.getString(6);
					// A null or badly formed date throws here, and the catch then empties the
					// list, so one bad row makes the method return no messages at all.
					Date javaDate = formatter.parse(date);
					msg.dateTime = DateTime.fromJavaDate(javaDate);
					
					String statue = result.getString(7);
					msg.isNew = Boolean.valueOf(statue);
					msg.spotChkId = result.getLong(8);
					resultList.add(msg);
					
					// move to next item
					result.moveToNext();
				}

			}

		} catch (Exception ex) {
			resultList.clear();
			ex.printStackTrace();
		} finally {
			if (result != null) {
				result.close();
			}
		}

		// 返回信息列表
		return resultList;
	}
	
	/**插入数据*/
	public static boolean insert(Message msg){
		boolean result = false;
		if(msg != null){
			try {
				ContentValues values = new ContentValues();
				values.put("id", msg.id);
				// A null dataId or dateTime throws inside the try, so the method returns false and
				// writes no row.
				values.put("dataId", msg.dataId.toString());
				values.put("type", msg.type);
				values.put("title", msg.title);
				values.put("body", msg.body);
				String body = formatter.format(msg.dateTime.toJavaDate());
				values.put("dateTime", body);
				values.put("isNew", Boolean.toString(msg.isNew));
				values.put("spotChkId", msg.spotChkId);
				
				DBSDHelper.insert(TABLE_NAME, values);
				result = true;
				
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			
		}
		return result;
	}
	
	/**查询消息是否存在*/
	 static boolean existId(long id){
		boolean reslut = false;

		// 从数据库中读取信息
		Cursor cursor = null;
		
        String selection = "id =?";	
		String[] selectionArgs = {String.valueOf(id)};

		try{
			String[] columns = null;
			// Null columns selects every column, but only the row count is used: any row with this
			// id gives true, and a query error gives false.
			cursor = DBSDHelper.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
			if(cursor != null && cursor.getCount() > 0){
				reslut = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			reslut = false;
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return reslut;
	}
	
	/**删除记录*/
	public static void delete(Message msg){
		if(msg != null){
			// Rows are matched by the local fid that getValue fills in, not by the message id.
			delete(msg.fid);
		}
	}
	
	/**
	 * 修改状态
	 * @param msg
	 */
	public static void setStatue(Message msg){
		try {
			if(msg != null){
				String where = "fid =?";
				String[] whereValue = {String.valueOf(msg.fid)};
				
				ContentValues values = new ContentValues();
				values.put("isNew", String.valueOf(false));
				
				DBSDHelper.updateItem(TABLE_NAME, values, where, whereValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**删除记录*/
	public static void delete(int fid){
		try {
			String where = "fid =?";
			String[] whereValue = {String.valueOf(fid)};
			
			DBSDHelper.delete(TABLE_NAME, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**删除记录*/
	public static void delete(MessageCollection collection){
		try {
			// delete(int) catches its own exceptions, so the transaction is marked successful
			// unless the loop itself throws, as it does for a null collection; endTransaction runs
			// either way.
			DBSDHelper.beginTransaction();
			for(Message msg:collection){
				delete(msg);
			}
			DBSDHelper.setTransactionSuccessful();
		} finally{
			DBSDHelper.endTransaction();
		}
	}
	
	public static void setStatue(MessageCollection collection){
		try {
			DBSDHelper.beginTransaction();
			// Unlike delete(MessageCollection), a null collection is accepted here and only ends
			// an empty transaction.
			if (collection != null) {
				for (Message msg : collection) {
					setStatue(msg);
				}
			}
			DBSDHelper.setTransactionSuccessful();
		} finally {
			DBSDHelper.endTransaction();
		}
	}
	
	/**得到未同步数目*/
	public static int getCountNew(){
		int res = 0;
        String selection = "isNew =? AND type <>?";	
		String[] selectionArgs = {Boolean.TRUE.toString(),Integer.toString(13)};
		
		// Rows are counted from the cursor without being read, and a null cursor gives 0.
		Cursor cursor = DBSDHelper.query(TABLE_NAME, null, selection, selectionArgs);
		if(cursor != null){
		   res = cursor.getCount();
		   cursor.close();
		}
		
		return res;
	}
}
