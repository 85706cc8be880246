/*
 * Caches a tree of training categories in the table t_um_type, where each row names its parent
 * through parentId and getType treats rows with parentId 0 as the top level. The query form of
 * getValue returns null rather than an empty list when nothing matches, and that null is what
 * leads to a server fetch through updateValue. update rebuilds the cache from the server three
 * levels deep, while getBigType, getSmallType and getSmallBZType load single levels on demand.
 */
package evratix.um.cache;

import android.database.Cursor;

import ro.TypeInfo;
import ro.TypeInfoCollection;

import evratix.um.net.ServiceHandle;

public class DBTypeHelper {
	private static String TABLE_NAME = "t_um_type";

	static {
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (fid INTEGER PRIMARY KEY,"
				+ "id INTEGER,"
				+ "parentId INTEGER," 
				+ "name VARCHAR," 
				+ "type INTEGER);";

		DBSDHelper.createTable(sql);
	}
	
	/**清空数据*/
	public static void clear(){
		DBSDHelper.clear(TABLE_NAME);
	}
	
	/**得到训练分类数据*/
	public static TypeInfoCollection getValue(String selection,String[] selectionArgs) {
		// This stays null when the query finds no rows, and callers treat null as a cache miss.
		TypeInfoCollection resultList = null;

		// 从数据库中读取信息
		Cursor result = null;

		String[] columns = {"id","parentId","name","type"};
		String gropyBy = null;
		String having = null;
		String orderBy = null;
		result = DBSDHelper.query(TABLE_NAME, columns, selection, selectionArgs, gropyBy, having, orderBy);

        if(result != null && result.getCount() > 0){
        	resultList = new TypeInfoCollection();
        	
           // move to first item
	       result.moveToFirst();
	       
	       // 循环查找数据
	       while (result.getPosition() != result.getCount()) {
	    	   TypeInfo info = new TypeInfo();
	    	   
	    	   info.id = result.getInt(0);
	    	   info.parentId = result.getInt(1);
	    	   info.name = result.getString(2);
	    	   info.type = result.getInt(3);
	    	   
	    	   resultList.add(info);
			 // move to next item
			  result.moveToNext();
		   }
            
        }
        if(result != null){
           result.close();
        }
	    
		// 返回信息列表
		return resultList;
	}
	
	/**得到训练数据*/
	private static TypeInfoCollection getValue(int type,int parentId,boolean isfromService) {
		TypeInfoCollection resultList = null;
        String selection = "parentId=?";
		
        String[] selectionArgs = { String.valueOf(parentId)};
		
        resultList = getValue(selection,selectionArgs);
		// The server is asked only on a miss, and any list it returns is written to the table
		// before it is returned.
		if(resultList == null && isfromService){
			
			//---------服务器获取-------------
			resultList = updateValue(type, parentId);
			
			//---------更新--------------
			if(resultList != null){
				ListContentValues values = new ListContentValues();
				values.addTypeInfoCollection(resultList);
				
				DBSDHelper.insert(TABLE_NAME, values);
			}
		}
		// 返回信息列表
		return resultList;
	}
	
	private static TypeInfoCollection updateValue(int type,int parentId){
		TypeInfoCollection resultList = null;
		// The server call is chosen by level: 0 fetches the top level and ignores parentId, 1, 2
		// and 6 fetch children of parentId, and any other type returns null.
		switch(type){
		     case 0:
		    	 resultList = ServiceHandle.getClassType();
				 break;
		     case 1:
		       	 resultList = ServiceHandle.getBigClass(parentId);
				 break;
		     case 2:
		    	 resultList = ServiceHandle.getSmallClass(parentId);
				 break;
		     case 6:
		    	 resultList = ServiceHandle.getSmallBZClass(parentId);
				 break;
		}
		return resultList;
	}
	
	public static void update(){
		ListContentValues values = new ListContentValues();
		
		// Old rows are cleared first and all new rows are written in one insert at the end, so if
		// a server call throws before then the table stays empty.
		DBTypeHelper.clear();
		TypeInfoCollection infoList = updateValue(0,0);
		if(infoList != null){
			values.addTypeInfoCollection(infoList);
			for(TypeInfo info:infoList){
   		      // A top-level entry is expanded only when values.containsItem returns false for its
   		      // id; its children (type 1) and each child's children (type 2) are then fetched.
   		      // Type 6 lists are not loaded here and come only through getSmallBZType.
   		      if(!values.containsItem(String.valueOf(info.id))){
					TypeInfoCollection infoList2 = updateValue(1,info.id);
					if(infoList2 != null){
						values.addTypeInfoCollection(infoList2);
						for(TypeInfo info2:infoList2){
						    TypeInfoCollection infoList3 = updateValue(2,info2.id);
						    if(infoList3 != null){
						    	values.addTypeInfoCollection(infoList3);
						    }
						}
					}
   		      }
			}
		}
		
		DBSDHelper.insert(TABLE_NAME, values);
	}
	
	/**
	 * 得到所有训练分类
	 * 
	 * @return
	 */
	public static TypeInfoCollection getType(){
		TypeInfoCollection infoList = null;
		
		String selection = "parentId=?";
		
		String[] selectionArgs = { "0" };
		
		infoList = getValue(selection,selectionArgs);
		// Unlike getValue(int, int, boolean), a server result here is returned but not written to
		// the table.
		if(infoList == null){
			
			//---------服务器获取-------------
			infoList = updateValue(0, 0);
		}
		return infoList;
	}
	
	/**
	 * 获取指定分类下子分类列表
	 * 
	 */
	public static TypeInfoCollection getBigType(int typeID) {
		TypeInfoCollection resultList = new TypeInfoCollection();
		TypeInfoCollection resultList2 = getValue(1, typeID, true);

		if (resultList2 != null && resultList2.size() > 0) {
			for (TypeInfo item : resultList2) {
				// getValue already selected rows whose parentId equals typeID, so every row
				// passes; the result is empty rather than null when nothing is found.
				if (item.parentId == typeID)
					resultList.add(item);
			}
		}

		return resultList;
	}

	/**
	 * 获取训练小分类列表
	 * 
	 * @param parentClassType
	 * @return
	 */
	public static TypeInfoCollection getSmallType(int parentClassType) {
		// This can return null when neither the table nor the server has entries.
		TypeInfoCollection resultList = getValue(2, parentClassType, true);

		return resultList;
	}
	
	/**
	 * 获取应急演练小分类列表
	 * 
	 * @param parentClassType
	 * @return
	 */
	public static TypeInfoCollection getSmallBZType(int parentClassType) {
		TypeInfoCollection resultList = getValue(6, parentClassType, true);

		return resultList;
	}
}
