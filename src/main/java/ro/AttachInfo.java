package ro;

import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 附件：本地路径或服务器地址、名称、类型（0 图片 1 音频 2 视频）与用途（0 处理前 2 处理后）
 */
@RemoteClassAlias("RO.AttachInfo")
public class AttachInfo implements IBinarySerializable {

        private static final long serialVersionUID = 1L;

        public UUID id = UUID.randomUUID();
        public String uri;
        public String name;
        public int type;
        public int usageType;
        /**
         * 是否选中（不传输）
         */
        public boolean isChecked;

        public String getName() {
                return name;
        }

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                id = reader.readGuid();
                uri = reader.readUTF();
                name = reader.readUTF();
                type = reader.readInt32();
                usageType = reader.readInt32();
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeGuid(id);
                writer.writeUTF(uri);
                writer.writeUTF(name);
                writer.writeInt32(type);
                writer.writeInt32(usageType);
        }
}
