package ro;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * The envelope of a request: the command and its para.
 */
@RemoteClassAlias("RO.ServicePara")
public class ServicePara implements IBinarySerializable {

        /**
         * 命令类型
         */
        public int commandType;
        /**
         * 命令参数
         */
        public IBinarySerializable paraValue;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                commandType = reader.readInt32();
                paraValue = (IBinarySerializable) reader.readObject();
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeInt32(commandType);
                writer.writeObject(paraValue);
        }
}
