/*
 * Contract for types that write their own data to, and read it back from, the object binary
 * streams.
 */
package evratix.framework.runtime.serialization;

import java.io.Serializable;

public interface IBinarySerializable extends Serializable
{
	void readObjectData(IObjectBinaryReader reader);
	
	void writeObjectData(IObjectBinaryWriter writer);
}
