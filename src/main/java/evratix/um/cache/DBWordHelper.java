/*
 * Caches messages in the table t_um_word, which has the same layout as the upload cache but no
 * spotChkId. insert writes a message, getValue returns every row with the largest fid first,
 * existMsg checks for an identical body, and updateMsg and delete find rows by their dataId text.
 * The isNew column holds "true" or "false" as text, and refresh sets every "true" row to "false".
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

public class DBWordHelper {
	private static String TABLE_NAME = "t_um_word";
	/**
	 * insert and getValue both use this formatter, so dateTime text is written and parsed in one
	 * pattern and keeps only whole seconds.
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
		 + "isNew VARCHAR);";
		  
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
			String[] whereValue = {String.valueOf(true)};
			
			ContentValues values = new ContentValues();
			values.put("isNew", String.valueOf(false));
			DBSDHelper.updateItem(TABLE_NAME, values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**得到所有的消息*/
	public static MessageCollection getValue() {
		MessageCollection resultList = new MessageCollection();

		// 从数据库中读取信息
		Cursor result = null;

		try {
			String selection = null;	
			String[] selectionArgs = null;
			String gropyBy = null;
			String having = null;
			String orderBy = "fid desc";
			String[] columns = { "fid","id","dataId", "type","title","body","dateTime","isNew" };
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
					if(dataId != null){
						msg.dataId = UUID.fromString(dataId); 
					}
					msg.type = result.getInt(3);
					msg.title = result.getString(4);
					msg.body = result.getString(5);
					
					String date = result.getString(6);
					// A null or malformed date throws here, and the catch then empties the list,
					// so the method returns nothing rather than the rows read so far.
					Date javaDate = formatter.parse(date);
					msg.dateTime = DateTime.fromJavaDate(javaDate);
					
					String statue = result.getString(7);
					msg.isNew = Boolean.valueOf(statue);
					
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
				// A null dataId or dateTime throws here, and the catch turns it into a false
				// return with no row written.
				values.put("dataId", msg.dataId.toString());
				values.put("type", msg.type);
				values.put("title", msg.title);
				values.put("body", msg.body);
				String body = formatter.format(msg.dateTime.toJavaDate());
				values.put("dateTime", body);
				values.put("isNew", Boolean.toString(msg.isNew));
				
				DBSDHelper.insert(TABLE_NAME, values);
				result = true;
				
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
			
		}
		return result;
	}
	
	/**查询消息体是否存在*/
	public static boolean existMsg(String body){
		boolean reslut = false;

		// 从数据库中读取信息
		Cursor cursor = null;
		
        String selection = "body =?";	
		String[] selectionArgs = {body};

		try{
			String[] columns = null;
			// The result is true when at least one row has exactly this body text, and a query
			// error gives false.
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
	
	/**更新记录*/
	public static void updateMsg(Message msg){
		if(msg != null){
			try {
				String where = "dataId =?";
				// The UUID is turned into its string form to match the text that insert stores;
				// only body changes, and every row with that dataId is updated.
				String[] whereValue = {String.valueOf(msg.dataId)};
				
				ContentValues values = new ContentValues();
				values.put("body", msg.body);
				
				DBSDHelper.updateItem(TABLE_NAME, values, where, whereValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**删除记录*/
	public static void delete(Message msg){
		if(msg != null){
			// Rows are matched by dataId, so every row sharing that dataId is removed, not just
			// one.
			delete(msg.dataId);
		}
	}
	/**删除记录*/
	public static void delete(UUID dataId){
		try {
			String where = "dataId =?";
			String[] whereValue = {String.valueOf(dataId)};
			
			DBSDHelper.delete(TABLE_NAME, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
