/*
 * Stores a list of work codes in the table t_um_wordcode. Loading the class creates the table and
 * adds the type column when an existing table lacks it. updateDept replaces the whole table with a
 * new list, and getDept reads the rows back filtered by type.
 */
package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import ro.WorkGird;
import ro.WorkGirdCollection;

public class DBWordCodeHelper {
	private static String tableName = "t_um_wordcode";
	
     static{
		String sql ="CREATE TABLE IF NOT EXISTS " + tableName
		 + " (fid INTEGER PRIMARY KEY, "
		 + "codeId INTEGER,"
		 + "code VARCHAR,"
		 + "codeName VARCHAR,"
		 + "type INTEGER);";
		  
		 DBSDHelper.createTable(sql);
		 
		 //数据库表更新
		 if(!checkColumnExist1("type")){
			 upgradeDatabaseToVersion1("type");
		 }
	 }
     
     /**
      * 数据库表更新
      */
     private static void upgradeDatabaseToVersion1(String colum){
     	// 此动作相当于 ： ALTER TABLE 表名 ADD COLUMN 列名 数据类型
 		String sql = "ALTER TABLE " + tableName + " ADD COLUMN "
 				+ colum + " INTEGER";
 		DBSDHelper.execSQL(sql);
     }
     
     /**
      * 检测表中是否含有某一列
      * @param columnName 字段名
      * @return true or false
      */
     private static boolean checkColumnExist1(String columnName) {
         boolean result = false ;
         Cursor cursor = null ;
         try{
             // LIMIT 0 returns no rows but still reports the column names, so getColumnIndex gives
             // -1 only when the column is absent; an error also returns false and leads to the
             // ALTER.
             cursor = DBSDHelper.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0" );
             result = cursor != null && cursor.getColumnIndex(columnName) != -1;  
         }catch (Exception e){
        	 e.printStackTrace();
         }finally{
             if (null != cursor && !cursor.isClosed()){
                 cursor.close() ;
             }                        
         }
         return result ;
     }
	 
	 public static void clear(){
		 DBSDHelper.clear(tableName);
	 }

	 public static void updateDept(WorkGirdCollection listCode){
		 DBSDHelper.clear(tableName);
		 try {
			 DBSDHelper.beginTransaction();

			 ContentValues values = new ContentValues();
			 for(WorkGird code : listCode){
				 // -----------------------添加一条数据----------------------------
				 values.put("codeId", code.iD);
				 values.put("code", code.code);
				 values.put("codeName", code.name);
				 // Every row is written with type 0, so getDept(0) finds the rows loaded here.
				 values.put("type", 0);

				 DBSDHelper.insert(tableName, values);
		     }
			 DBSDHelper.setTransactionSuccessful();

		 } finally{
			DBSDHelper.endTransaction(); 
		 }
	 }

	 public static WorkGirdCollection getDept(int type){
		 String selection = "type = ? ";	
		 String[] selectionArgs = {String.valueOf(type)};
		 return getDept(selection, selectionArgs);
	 }

	 public static WorkGirdCollection getDept(String selection,String[]selectionArgs){
		 WorkGirdCollection dataList = new WorkGirdCollection();

		 String[] columns = { "codeId","code", "codeName", "type" };
		 Cursor cursor = DBSDHelper.query(tableName, columns,
				selection, selectionArgs);

		 if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			while (cursor.getPosition() != cursor.getCount()) {
				WorkGird dept = new WorkGird();

				// The type column is selected but is not copied into WorkGird.
				dept.iD = cursor.getInt(0);
				dept.code = cursor.getString(1);
				dept.name = cursor.getString(2);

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
