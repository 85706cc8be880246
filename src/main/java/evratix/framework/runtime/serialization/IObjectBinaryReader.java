/*
 * Adds object reading to the binary reader; the second overload also takes an existing object
 * argument.
 */
package evratix.framework.runtime.serialization;

import evratix.framework.io.IBinaryReader;

/**
 * 从指定的数据流中读取序列化对象
 *
 */
public interface IObjectBinaryReader extends IBinaryReader
{
	/**
	 * 从数据流中读取下一个对象
	 * @return 返回从数据流中读取的对象
	 */
	Object readObject();
	
	Object readObject(Object value);
}
