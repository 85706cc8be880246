/*
 * Singleton marker for a database null value, reachable only through VALUE because the constructor
 * is private.
 */
package evratix.framework.system;

import java.io.ObjectStreamException;
import java.io.Serializable;

import evratix.framework.runtime.serialization.IObjectReference;

/**
 * 数据库Null对象
 */
public final class DBNull implements Serializable, IObjectReference {
	// ////////////////////////////////////
	// Consts Fields
	// ////////////////////////////////////
	private static final long serialVersionUID = 5222541259284747706L;

	// ////////////////////////////////////
	// Public Fields
	// ////////////////////////////////////
	/**
	 * 数据库Null常量
	 */
	public static final DBNull VALUE = new DBNull();

	// ////////////////////////////////////
	// Constructors
	// ////////////////////////////////////

	/**
	 * 构造函数
	 */
	private DBNull() {
	}

	// ////////////////////////////////////
	// Methods
	// ////////////////////////////////////
	private Object readResolve() throws ObjectStreamException {
		// Java deserialization replaces each copy it reads with VALUE, so comparing by identity
		// with VALUE still works.
		return VALUE;
	}

	@Override
	public Object GetRealObject(Object context) {
		// The framework's object-reference hook also returns the singleton, whatever the context.
		return VALUE;
	}
}
