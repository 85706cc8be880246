package evratix.um.database.core;

/**
 * One column of a table: its name and SQL type.
 */
public class DbColumn {

	public String name;

	public String type;

	public DbColumn(String name, String type) {
		this.name = name;
		this.type = type;
	}
}
