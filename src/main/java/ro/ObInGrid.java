/*
 * A resident record under alias RO.ObInGrid, holding two int ids, an ID-document code, a name and
 * an address. It is sent as int32, int32 and three UTF strings, in that order.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 实有人口
 * 
 */
@RemoteClassAlias("RO.ObInGrid")
public class ObInGrid implements Serializable, IBinarySerializable {
        /**
         * 记录的ID(即区分地城内人口 和暂住人口的)
         */
        public int id;
        /**
         * 记录ID
         */
        public int dataId;
        /**
         * 身份证号码或备案证号
         */
        public String code;
        /**
         * 人员姓名
         */
        public String nama;
        /**
         * 居住详细地址
         */
        public String desc;

        /**
         * The order is id, dataId, code, nama, desc, the same as writeObjectData. A failed read
         * prints the trace and rethrows.
         */
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
            	try {
	                this.id = reader.readInt32();
	                this.dataId = reader.readInt32();
	                this.code = reader.readUTF();
	                this.nama = reader.readUTF();
	                this.desc = reader.readUTF();
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {

                // This order must stay in step with readObjectData. The string fields have no
                // initializers, so they are null unless set or read first.
                writer.writeInt32(this.id);
                writer.writeInt32(this.dataId);
                writer.writeUTF(this.code);
                writer.writeUTF(this.nama);
                writer.writeUTF(this.desc);
        }

}
