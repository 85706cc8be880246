package ro;


import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 名称与值：下一步的接收对象、类型选项
 */
@RemoteClassAlias("RO.NameValue")
public class NameValue implements IBinarySerializable {

        private static final long serialVersionUID = 1L;

        public String name;
        public int valueInt;
        public int typeLable;

        @Override
        public String toString() {
                return name;
        }

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                name = reader.readUTF();
                valueInt = reader.readInt32();
                typeLable = reader.readInt32();
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeUTF(name);
                writer.writeInt32(valueInt);
                writer.writeInt32(typeLable);
        }
}
