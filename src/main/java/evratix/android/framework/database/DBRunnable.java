/*
 * Callback that DatabaeUtils.execute hands its database to, closing it once run returns or throws.
 */
package evratix.android.framework.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作回调
 *
 */
public interface DBRunnable {
	public void run(SQLiteDatabase db);
}
