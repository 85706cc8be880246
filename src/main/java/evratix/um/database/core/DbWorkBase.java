/*
 * Base for table-bound data classes: subclasses name their table, and clear deletes all its rows
 * through dbHolder, which setDbHolder must set first.
 */
package evratix.um.database.core;

abstract public class DbWorkBase {

	public abstract String getTableName();

	public DbHolder dbHolder;
	
	/**
	 * 设置数据库holder
	 */
	public void setDbHolder(DbHolder dbHolder) {
		this.dbHolder = dbHolder;
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		dbHolder.clear(getTableName());
	}
}
