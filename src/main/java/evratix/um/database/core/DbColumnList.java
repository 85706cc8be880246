/*
 * A list of DbColumn entries tagged with a table name, with a shortcut that builds a DbColumn from
 * a name and a type and appends it.
 */
package evratix.um.database.core;

import java.util.ArrayList;

public class DbColumnList extends ArrayList<DbColumn> {

	/**
	 * 创建列对象
	 */
	public DbColumnList(){}

	/**
	 * 创建列对象
	 */
	public DbColumnList(String tatbleName)
	{
		this.tatbleName = tatbleName;
	}

	/**
	 * 添加一个列
	 * @param name 列名
	 * @param type 列类型
	 */
	public void add(String name,String type)
	{
		DbColumn column = new DbColumn(name,type);
		add(column);
	}	
	
	private String tatbleName;
	public String getTatbleName() {
		return tatbleName;
	}

	public void setTatbleName(String tatbleName) {
		this.tatbleName = tatbleName;
	}
}
