package evratix.um.database.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import evratix.android.framework.database.DBRunnable;

/**
 * Wraps one SQLite file at path. The methods that take a db expect an open handle and do nothing
 * when it is null.
 */
public class DbHolder {

	/**
	 * 数据库文件路径
	 */
	private String path = null;
    
	
    /**
     * Serialised per holder; opens the file, runs core, then always closes it. Exceptions from
     * core are printed, not thrown. If opening fails, core is not called. Core must not keep db
     * beyond run.
     */
    public void execute(DBRunnable core){
    	synchronized (this) 
	    {
	        SQLiteDatabase db =null;
	        try
	        {
	            db = getDB();
	            if(db != null)
	            	core.run(db);
            } catch (Exception ex) 	{
                ex.printStackTrace();
            }
	        finally {
                close(db);
            }
	    }
    }

	/**
	 * Requires path to be set. Creates an empty file if missing and returns null on any failure.
	 */
	private SQLiteDatabase getDB() {
		SQLiteDatabase db = null;
		try{
            File file = new File(path);
            if (!file.exists())
            	file.createNewFile();
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
        return db;
	}
    
    /**
     * 开始事务
     */
    public void beginTransaction(SQLiteDatabase db)
    {
        // Pair with endTransaction on the same handle. A null db makes this a no-op.
        if(db !=null)
        	db.beginTransaction();
    }

    /**
     * 结束事务
     */
    public void endTransaction(SQLiteDatabase db)
    {
        if(db !=null)
        	db.endTransaction();
    }
    
    /**
     * 设置事务为成功状态
     */
    public void setTransactionSuccessful(SQLiteDatabase db)
    {
    	if (db!=null)
    		db.setTransactionSuccessful();
    }

    /**
     * 关闭数据库
     */
    public void close(SQLiteDatabase db) {
    	// Close failures are printed and ignored.
    	if(db!=null) {
    		try{db.close();}catch(Exception e){e.printStackTrace();}
    	}
		
    }

    /**
     * 执行SQL语句
     * @param sqlText SQL语句
     * @throws android.database.SQLException
     */
    public void execSQL(SQLiteDatabase db,String sqlText) throws SQLException {
    	if(db!=null)
    		db.execSQL(sqlText);
    }
    
    /**
     * 执行SQL语句
     * @param sqlText SQL语句
     * @param bindArgs 参数
     * @throws android.database.SQLException
     */
    public void execSQL(SQLiteDatabase db,String sqlText,Object[] bindArgs) throws SQLException {
    	if(db!=null)
    		db.execSQL(sqlText,bindArgs);
    }

    /**
     * 创建一个表
     * @param sqlText 执行的SQL语句
     * @throws android.database.SQLException
     */
    public void createTable(SQLiteDatabase db,String sqlText) throws SQLException {
    	if(db!=null)
    		db.execSQL(sqlText);
    }    
    
    /**
     * 按表名删除一个表
     * @param tableName 表名
     */
    public void dropTableByName(SQLiteDatabase db,String tableName) throws SQLException {
    	try {
    		// The table name is concatenated unquoted, so it must be a plain identifier. Errors
    		// are printed, not thrown.
    		String sql = "DROP TABLE IF EXISTS "+tableName;
    		if(db!=null)
        		db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 删除一个表
     * @param sql 执行的SQL语句
     * @throws android.database.SQLException
     */
    public void dropTable(SQLiteDatabase db,String sql) throws SQLException {
    	if(db!=null)
    		db.execSQL(sql);
    }
    
    /**
     * 插入一条数据
     * @param table 表名
     * @param values 属性键值对
     */
    public void insert(SQLiteDatabase db,String table,ContentValues values) {
    	if(db!=null)
    		db.insert(table, null, values);
    }
    
    /**
     * 插入一条数据
     * @param sqlText 执行的SQL语句
     */
    public void insert(SQLiteDatabase db,String sqlText) throws SQLException {
    	if(db!=null)
    		db.execSQL(sqlText);
    }
    
    /**
     * 清除表中的所有数据
     * @param table 表名
     */
    public void clear(SQLiteDatabase db,String table){
    	// A null where clause deletes every row.
    	clear(db,table, null, null);
    }
    
    /**
     * 按条件清除表中的数据
     * @param table 表名
     */
    public void clear(SQLiteDatabase db,String table, String whereClause, String[] whereArgs){
    	if(db!=null)
    		db.delete(table, whereClause, whereArgs);
    }
    
    /**
     * 清除表中的所有数据
     * @param table 表名
     */
    public void clear(final String table){
    	clear(table, null, null);
    }
    
    /**
     * 按条件清除表中的数据
     * @param tableName 表名
     */
    public void clear(final String tableName, final String whereClause, final String[] whereArgs){
    	// Opens its own connection through execute, unlike the overloads that take a db.
    	execute(new DBRunnable() {
			
			@Override
			public void run(SQLiteDatabase db) {
				if (db != null)
					db.delete(tableName, whereClause, whereArgs);				
			}
		});
    }
    
    /**
     * 删除数据
     * @param table 表名
     * @param whereClause 删除条件
     * @param whereArgs 参数
     * @throws android.database.SQLException
     */
    public void delete(SQLiteDatabase db,String table,String whereClause,String[] whereArgs) throws SQLException {
    	if(db!=null)
    		db.delete(table, whereClause, whereArgs);
    }

    /**
     * 更新数据
     * @param table 表名
     * @param contentValues 对象的属性键值对
     * @param whereClause 条件
     * @param whereArgs 条件参数
     * @throws android.database.SQLException
     */
    public void updateItem(SQLiteDatabase db,String table,ContentValues contentValues,
            String whereClause,String whereArgs[])throws SQLException {
    	if(db!=null)
    		db.update(table, contentValues, whereClause, whereArgs);
    }

    /**
     * 从数据中检索数据
     * @param table 待查询的表
     * @param columns 列名
     * @param whereClause  查询条件
     * @param whereArgs 查询条件对应参数
     * @return Cursor
     * @throws android.database.SQLException
     */
    public Cursor query(SQLiteDatabase db,String table, String[] columns, String whereClause, String[] whereArgs) throws SQLException {
    	// Returns null when db is null, so callers must check.
    	if(db!=null)
    		return db.query(table,columns, whereClause, whereArgs, null, null, null);
    	else 
    		return null;
    }

    /**
     * 从数据中检索数据
     * @param table 待查询的表
     * @param columns 列名
     * @param whereClause  查询条件
     * @param whereArgs 查询条件对应参数
     * @param groupBy 分组字段
     * @param having 过滤条件
     * @param orderBy 排序字段
     * @return Cursor
     * @throws android.database.SQLException
     */
    public Cursor query(SQLiteDatabase db,String table, String[] columns, String whereClause,
    		String[] whereArgs, String groupBy, String having, String orderBy)
    throws SQLException {
    	if(db!=null)
    		return db.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy);
    	else
    		return null;
    }
    
    /**
     * 从数据中检索数据
     * @param table 待查询的表
     * @param columns 列名
     * @param whereClause  查询条件
     * @param whereArgs 查询条件对应参数
     * @return Cursor
     * @throws android.database.SQLException
     */
    public Cursor query(String table, String[] columns, String whereClause,
    		String[] whereArgs) throws SQLException {
    	return query(table, columns, whereClause, whereArgs, null, null, null);
    }
    
    /**
     * 从数据中检索数据
     * @param tableName 待查询的表
     * @param columns 列名
     * @param whereClause  查询条件
     * @param whereArgs 查询条件对应参数
     * @param groupBy 分组字段
     * @param having 过滤条件
     * @param orderBy 排序字段
     * @return Cursor
     * @throws android.database.SQLException
     */
    public Cursor query(final String tableName,final String[] columns,final String whereClause,
    		final String[] whereArgs, final String groupBy, final String having, final String orderBy)
    throws SQLException {
    	 // The array lets the callback hand the cursor out. It stays null when opening fails or
    	 // the query throws.
    	 final Cursor[] result=new Cursor[1];
    	 execute(new DBRunnable() {
			
			@Override
			public void run(SQLiteDatabase db) {
				if(db!=null)
		    		result[0] = copyCursor(db.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy));
			}
		});
    	 
    	 return result[0];
    }

    /**
     * Copies all rows into memory so the result stays readable after the database closes.
     */
    private static Cursor copyCursor(Cursor c) {
    	if (c == null)
    		return null;
    	try {
    		MatrixCursor m = new MatrixCursor(c.getColumnNames(), c.getCount());
    		while (c.moveToNext()) {
    			Object[] row = new Object[c.getColumnCount()];
    			for (int i = 0; i < row.length; i++) {
    				switch (c.getType(i)) {
    				case Cursor.FIELD_TYPE_NULL: row[i] = null; break;
    				case Cursor.FIELD_TYPE_INTEGER: row[i] = c.getLong(i); break;
    				case Cursor.FIELD_TYPE_FLOAT: row[i] = c.getDouble(i); break;
    				case Cursor.FIELD_TYPE_BLOB: row[i] = c.getBlob(i); break;
    				default: row[i] = c.getString(i); break;
    				}
    			}
    			m.addRow(row);
    		}
    		return m;
    	} finally {
    		c.close();
    	}
    }
    
	public String getPath() {
		return path;
	}

	/**
	 * Takes effect on the next execute, since each call opens the file anew.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	public DbHolder() {
		path = null;
	}
	
	public DbHolder(String path) {
		this.path = path;
	}
}
