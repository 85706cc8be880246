/*
 * One next-step entry: a step name, a step UUID and a NameValueCollection of receivers. The stream
 * order is the GUID, then the name, then the collection, and toString returns the name.
 */
package ro;

import java.io.Serializable;
import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 下一环节列表项
 * 
 */
@RemoteClassAlias("RO.NextActReceiveInfo")
public class NextActReceiveInfo implements IBinarySerializable, Serializable {

        /**
         * 环节名称
         */
        public String actName;
        /**
         * 环节标识
         */
        public UUID actIdt;
        /**
         * 接收对象列表
         */
        public NameValueCollection listData = new NameValueCollection();

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
            	try {
					actIdt = reader.readGuid();
	                this.actName = reader.readUTF();
	                // Replaces the default empty collection with the object from the stream
	                // instead of adding to it.
	                listData = (NameValueCollection) reader.readObject();
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
            // actIdt is written before actName, the reverse of the field declaration order, and
            // readObjectData follows the same order.
            writer.writeGuid(actIdt);
            writer.writeUTF(this.actName);
            writer.writeObject(this.listData);
        }

        @Override
        public String toString() {
                return this.actName;
        }

}
