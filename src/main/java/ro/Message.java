package ro;

import java.util.UUID;

import evratix.framework.system.DateTime;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 消息：推送的消息、查岗消息与标签
 */
@RemoteClassAlias("RO.Message")
public class Message implements IBinarySerializable {

        private static final long serialVersionUID = 1L;

        /**
         * 本地数据库行号（不传输）
         */
        public int fid;
        public long id;
        public UUID dataId = UUID.randomUUID();
        /**
         * 消息类型，13 为查岗
         */
        public int type;
        public String title;
        public String body;
        public DateTime dateTime = DateTime.getNow();
        public boolean isNew = true;
        public int RefType;
        /**
         * 查岗ID
         */
        public long spotChkId;
        /**
         * 列表中是否选中（不传输）
         */
        public boolean isChecked;

        public boolean isCheckUp() {
                return type == 13;
        }

        public long lastModified() {
                return dateTime.toJavaDate().getTime();
        }

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                id = reader.readInt64();
                dataId = reader.readGuid();
                type = reader.readInt32();
                title = reader.readUTF();
                body = reader.readUTF();
                dateTime = reader.readDateTime();
                isNew = reader.readBoolean();
                RefType = reader.readInt32();
                spotChkId = reader.readInt64();
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeInt64(id);
                writer.writeGuid(dataId);
                writer.writeInt32(type);
                writer.writeUTF(title);
                writer.writeUTF(body);
                writer.writeDateTime(dateTime);
                writer.writeBoolean(isNew);
                writer.writeInt32(RefType);
                writer.writeInt64(spotChkId);
        }
}
