package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import evratix.um.common.PathManager;

/**
 * The app's cache database on the external storage (um.db under PathManager.startUpPath). One
 * connection stays open, so cursors stay readable after a query; close() ends it and the next call
 * opens it again.
 */
public class DBSDHelper {

	private static SQLiteDatabase db;

	private static synchronized SQLiteDatabase getDB() {
		if (db == null || !db.isOpen()) {
			File file = new File(PathManager.startUpPath, "um.db");
			file.getParentFile().mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return db;
	}

	public static synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public static void createTable(String sql) {
		getDB().execSQL(sql);
	}

	public static void execSQL(String sql) {
		getDB().execSQL(sql);
	}

	public static void dropTableByName(String tableName) {
		getDB().execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	public static Cursor rawQuery(String sql) {
		return getDB().rawQuery(sql, null);
	}

	public static void clear(String table) {
		getDB().delete(table, null, null);
	}

	public static void insert(String table, ContentValues values) {
		getDB().insert(table, null, values);
	}

	/**
	 * Inserts every row in one transaction.
	 */
	public static void insert(String table, ListContentValues values) {
		SQLiteDatabase db = getDB();
		db.beginTransaction();
		try {
			for (ContentValues item : values) {
				db.insert(table, null, item);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static void updateItem(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		getDB().update(table, values, whereClause, whereArgs);
	}

	public static void delete(String table, String whereClause, String[] whereArgs) {
		getDB().delete(table, whereClause, whereArgs);
	}

	public static Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs) {
		return query(table, columns, selection, selectionArgs, null, null, null);
	}

	public static Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return getDB().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public static void beginTransaction() {
		getDB().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDB().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDB().endTransaction();
	}
}
