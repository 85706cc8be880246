/*
 * Pairs a name with a name type, serializes them as two UTF strings in that order, and shows only
 * the name when turned into text.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ApplyTimeinfo")
public class ApplyTimeinfo implements IBinarySerializable, Serializable {
	/**
	 * 名称
	 */
	public String name="";
	/**
	 * 名称类型
	 */
	public String nameType="";
	@Override
	public void readObjectData(IObjectBinaryReader reader) {
		this.name=reader.readUTF();
		this.nameType=reader.readUTF();
	}

	@Override
	public void writeObjectData(IObjectBinaryWriter writer) {
		writer.writeUTF(this.name);
		writer.writeUTF(this.nameType);
	}
	/**
	 * Only name appears in the text form, and nameType is left out.
	 */
	@Override
	public String toString() {
		return this.name;
	}

}
