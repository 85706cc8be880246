/*
 * An empty class with no fields or methods.
 */
package evratix.um.database.core;

public class DbType {
}
