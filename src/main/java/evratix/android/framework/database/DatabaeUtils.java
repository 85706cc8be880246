/*
 * Opens a SQLite database file, passes it to a DBRunnable and closes it afterwards, and offers
 * static wrappers for transactions, SQL execution, insert, delete, update and query on a given
 * database. getUmDB prints and swallows any error while opening and returns null, so the callback
 * can receive null, and most wrappers then do nothing for a null database. The methods on the
 * fixed employee table create, fill, rename, list and drop it, each catching and printing
 * SQLException rather than throwing.
 */
package evratix.android.framework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.Random;

public class DatabaeUtils {
	private static final String TABLE_NAME = "employee";
	/**
	 * Read by the one-argument execute on every call, so a new value applies to later calls.
	 */
	public static String databasepath = "";

	/**
	 * 打开数据库并执行，完成后关闭
	 * 
	 * @param core
	 */
	public static void execute(DBRunnable core) {
		SQLiteDatabase db = null;
		try {
			db = getUmDB();
			// core receives null when opening failed and must check for it.
			core.run(db);
		} finally {
			// Runs even when core throws, so the database is closed before the exception
			// propagates.
			close(db);
		}
	}

	/**
	 * 打开数据库并执行，使用给定的数据库路径
	 * 
	 * @param core
	 */
	public static void execute(DBRunnable core, String path) {
		SQLiteDatabase db = null;
		try {
			db = getUmDB(path);
			core.run(db);
		} finally {
			close(db);
		}
	}

	private static SQLiteDatabase getUmDB() {
		return getUmDB(databasepath);
	}

	private static SQLiteDatabase getUmDB(String path) {
		SQLiteDatabase result = null;
		try {
			File file = new File(path);
			// A missing parent directory makes createNewFile throw, and the catch below then turns
			// that into a null result.
			if (!file.exists()) {
				// 如果文件不存在，先创建文件
				file.createNewFile();
			}
			result = SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private static void close(SQLiteDatabase sqLiteDatabase) {
		if (sqLiteDatabase != null) {
			try {
				sqLiteDatabase.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * beginTransaction
	 * 
	 * @param sqLiteDatabase
	 */
	public static void beginTransaction(SQLiteDatabase sqLiteDatabase) {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.beginTransaction();
		}
	}

	/**
	 * endTransaction
	 * 
	 * @param sqLiteDatabase
	 */
	public static void endTransaction(SQLiteDatabase sqLiteDatabase) {
		// endTransaction commits only if setTransactionSuccessful was called after
		// beginTransaction and otherwise rolls back, so callers run the three in that order with
		// endTransaction in a finally.
		if (sqLiteDatabase != null) {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * setTransactionSuccessful
	 * 
	 * @param sqLiteDatabase
	 */
	public static void setTransactionSuccessful(SQLiteDatabase sqLiteDatabase) {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.setTransactionSuccessful();
		}
	}

	/**
	 * DROP TABLE
	 * 
	 * @param sqLiteDatabase
	 * @param tableName
	 * @throws SQLException
	 */
	public static void dropTable(SQLiteDatabase sqLiteDatabase, String tableName)
			throws SQLException {
		// The table name is joined into the SQL text, since identifiers cannot be bound as
		// parameters.
		String sql = "DROP TABLE IF EXISTS " + tableName;
		if (sqLiteDatabase != null) {
			sqLiteDatabase.execSQL(sql);
		}
	}

	/**
	 * 执行SQL 语句
	 * 
	 * @param sqLiteDatabase
	 * @param sql
	 * @throws SQLException
	 */
	public static void execSQL(SQLiteDatabase sqLiteDatabase, String sql)
			throws SQLException {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.execSQL(sql);
		}
	}

	/**
	 * 执行SQL 语句
	 * 
	 * @param sqLiteDatabase
	 * @param sql
	 * @param bindArgs
	 * @throws SQLException
	 */
	public static void execSQL(SQLiteDatabase sqLiteDatabase, String sql,
			Object[] bindArgs) throws SQLException {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.execSQL(sql, bindArgs);
		}
	}

	/**
	 * 创建表格
	 * 
	 * @param sqLiteDatabase
	 * @param sql
	 * @throws SQLException
	 */
	public static void createTable(SQLiteDatabase sqLiteDatabase, String sql)
			throws SQLException {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.execSQL(sql);
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param sqLiteDatabase
	 * @param values
	 */
	public static void insert(SQLiteDatabase sqLiteDatabase, String table,
			ContentValues values) {
		if (sqLiteDatabase != null) {
			// With a null column hack, an empty values set cannot be inserted;
			// SQLiteDatabase.insert reports such failures by returning -1, which is discarded
			// here.
			sqLiteDatabase.insert(table, null, values);
		}
	}

	/**
	 * insert
	 * 
	 * @param sqLiteDatabase
	 * @param sql
	 * @throws SQLException
	 */
	public static void insert(SQLiteDatabase sqLiteDatabase, String sql)
			throws SQLException {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.execSQL(sql);
		}
	}

	/**
	 * 清除数据
	 * 
	 * @param sqLiteDatabase
	 * @param table
	 */
	public static void clear(SQLiteDatabase sqLiteDatabase, String table) {
		// A null where clause and null arguments make delete remove every row of the table.
		clear(sqLiteDatabase, table, null, null);
	}

	/**
	 * 清除数据
	 * 
	 * @param sqLiteDatabase
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 */
	public static void clear(SQLiteDatabase sqLiteDatabase, String table,
			String whereClause, String[] whereArgs) {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.delete(table, whereClause, whereArgs);
		}
	}

	/**
	 * delete
	 * 
	 * @param sqLiteDatabase
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 * @throws SQLException
	 */
	public static void delete(SQLiteDatabase sqLiteDatabase, String table,
			String whereClause, String[] whereArgs) throws SQLException {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.delete(table, whereClause, whereArgs);
		}
	}

	/**
	 * updateItem
	 * 
	 * @param sqLiteDatabase
	 * @param table
	 * @param contentValues
	 * @param whereClause
	 * @param whereArgs
	 * @throws SQLException
	 */
	public static void updateItem(SQLiteDatabase sqLiteDatabase, String table,
			ContentValues contentValues, String whereClause, String[] whereArgs)
			throws SQLException {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.update(table, contentValues, whereClause, whereArgs);
		}
	}

	/**
	 * query
	 * 
	 * @param sqLiteDatabase
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @return
	 * @throws SQLException
	 */
	public static Cursor query(SQLiteDatabase sqLiteDatabase, String table,
			String[] columns, String selection, String[] selectionArgs)
			throws SQLException {
		// Null groupBy, having and orderBy give ungrouped rows in no guaranteed order.
		return query(sqLiteDatabase, table, columns, selection, selectionArgs,
				null, null, null);
	}

	/**
	 * query
	 * 
	 * @param sqLiteDatabase
	 * @param table
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 * @throws SQLException
	 */
	public static Cursor query(SQLiteDatabase sqLiteDatabase, String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) throws SQLException {
		// Returns null for a null database; otherwise the caller owns the cursor and must close
		// it.
		return sqLiteDatabase == null ? null : sqLiteDatabase.query(table,
				columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public static void createTable(SQLiteDatabase sqLiteDatabase) {
		// ID INTEGER PRIMARY KEY is the rowid alias, so inserts that omit ID get keys assigned
		// automatically, starting at 1 in an empty table.
		String sql = "CREATE TABLE IF NOT EXISTS employee (ID INTEGER PRIMARY KEY, Name VARCHAR, Age INTEGER);";
		try {
			sqLiteDatabase.execSQL(sql);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public static void insertItem(SQLiteDatabase sqLiteDatabase) {
		try {
			String sql;
			Random random = new Random();

			// Inserts three rows named name0, name1 and name2, and each age is a random int over
			// the full range, so it can be negative.
			for (int i = 0; i < 3; i++) {
				sql = "insert into employee (name, age) values ('name"
						+ String.valueOf(i) + "', " + random.nextInt() + ")";
				sqLiteDatabase.execSQL(sql);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public static void deleteItem(SQLiteDatabase sqLiteDatabase) {
		try {
			// Column names are case-insensitive in SQLite, so id matches the ID column, and every
			// row with a key below 999999 is deleted.
			sqLiteDatabase.delete(TABLE_NAME, " id < 999999", null);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public static void updateItem(SQLiteDatabase sqLiteDatabase) {
		try {
			ContentValues updateValues = new ContentValues();
			updateValues.put("name", "批量更新后的名字");
			// For example, after insertItem on a fresh table gives keys 1 to 3, rows 1 and 2 are
			// renamed and row 3 keeps its name.
			sqLiteDatabase.update(TABLE_NAME, updateValues, "id<?",
					new String[] { "3" });

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public static void showItems(SQLiteDatabase sqLiteDatabase) {
		Cursor cursor = null;
		try {
			StringBuilder sb = new StringBuilder();
			String[] column = new String[] { "id", "name", "age" };
			cursor = sqLiteDatabase.query(TABLE_NAME, column, null, null,
					null, null, null);
			Integer num = cursor.getCount();
			sb.append("共 " + num.toString() + " 条记录\n");
			cursor.moveToFirst();
			// Stops when the position reaches the count. With 3 rows it prints positions 0, 1 and
			// 2, and then moveToNext moves to 3. An empty result leaves position 0 equal to count
			// 0, so the loop is skipped.
			while (cursor.getPosition() != cursor.getCount()) {
				// Indexes 0, 1 and 2 follow the column array: id, name, age.
				sb.append(Integer.toString(cursor.getPosition()) + ","
						+ cursor.getString(0) + "," + cursor.getString(1) + ","
						+ cursor.getString(2) + "\n");
				cursor.moveToNext();
			}
			Log.i("DatabaeUtils", sb.toString());
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static void dropTable(SQLiteDatabase sqLiteDatabase) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		try {
			sqLiteDatabase.execSQL(sql);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
}
