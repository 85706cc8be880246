package ro;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;

/**
 * Base of every reply: success (true until a failure is set) and the error text, then the
 * reply's own fields.
 */
public abstract class BaseRes implements IBinarySerializable {

        /**
         * 是否成功
         */
        public boolean isSuccess = true;
        /**
         * 错误信息
         */
        public String errorMessage;

        /**
         * Marks the reply as failed because the server gave none.
         */
        public static void setNullValueError(BaseRes res) {
                res.isSuccess = false;
                res.errorMessage = "服务器无响应";
        }

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                isSuccess = reader.readBoolean();
                errorMessage = reader.readUTF();
                readData(reader);
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeBoolean(isSuccess);
                writer.writeUTF(errorMessage);
                writeData(writer);
        }

        public abstract void readData(IObjectBinaryReader reader);

        public abstract void writeData(IObjectBinaryWriter writer);
}
