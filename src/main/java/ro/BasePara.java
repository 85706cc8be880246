package ro;

import java.util.UUID;

import evratix.android.framework.utils.UUIDUtils;
import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;

/**
 * Base of every request: the session (passportId) and the user, then the request's own fields.
 */
public abstract class BasePara implements IBinarySerializable {

        /**
         * 会话标识；登录前为空
         */
        public UUID passportId = UUIDUtils.getUUIDEmpty();
        /**
         * 用户ID
         */
        public int userId;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                passportId = reader.readGuid();
                userId = reader.readInt32();
                readData(reader);
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeGuid(passportId);
                writer.writeInt32(userId);
                writeData(writer);
        }

        public abstract void readData(IObjectBinaryReader reader);

        public abstract void writeData(IObjectBinaryWriter writer);
}
