package evratix.framework.runtime.serialization;

import evratix.framework.io.IBinaryWriter;

/**
 * 将对象序列化并写入到指定的数据流
 *
 */
public interface IObjectBinaryWriter extends IBinaryWriter
{
	/**
	 * 序列化对象并写入到当前流中
	 */
	void writeObject(Object obj);
}
