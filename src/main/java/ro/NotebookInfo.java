/*
 * A note record: ids for the note, its root and its parent, type and kind codes with their names,
 * a title, content, a date string, a remark, the user's id and name, and a collection of
 * attachments. readObjectData and writeObjectData move fourteen values in one fixed order, using
 * int64, int32, UTF string and one nested object. isSelected is not part of the stream.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 笔记对象
 * 
 */
@RemoteClassAlias("RO.NotebookInfo")
public class NotebookInfo implements IBinarySerializable, Serializable {

        /**
         * c_id, c_root_id and c_parent_id are 64-bit and use readInt64 and writeInt64, while the
         * type, kind and user ids are 32-bit.
         */
        public long c_id;
        public int c_type;
        public int c_kind;
        public String c_title = "";
        public long c_root_id;
        public long c_parent_id;
        public int c_user_id;
        public String c_content = "";
        /**
         * The date is kept as a plain string, with no parsing or format check here.
         */
        public String c_date = "";
        public String c_remark = "";
        public String c_user_name = "";
        public String c_type_name = "";
        public String c_kind_name = "";
        public AttachInfoCollection attachs = new AttachInfoCollection();
            /**
             * Neither readObjectData nor writeObjectData touches this flag.
             */
            public boolean isSelected = false;

        /**
         * The read order must match writeObjectData field for field. A failure part way is
         * rethrown as an unchecked exception.
         */
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
            	try {
	                this.c_id = reader.readInt64();
	                this.c_type = reader.readInt32();
	                this.c_kind = reader.readInt32();
	                this.c_title = reader.readUTF();
	                this.c_root_id = reader.readInt64();
	                this.c_parent_id = reader.readInt64();
	                this.c_user_id = reader.readInt32();
	                this.c_content = reader.readUTF();
	                this.c_date = reader.readUTF();
	                this.c_remark = reader.readUTF();
	                this.c_user_name = reader.readUTF();
	                this.c_type_name = reader.readUTF();
	                this.c_kind_name = reader.readUTF();
	                // The attachment collection from the stream replaces the default empty one.
	                this.attachs = (AttachInfoCollection) reader.readObject();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}

        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeInt64(this.c_id);
                writer.writeInt32(this.c_type);
                writer.writeInt32(this.c_kind);
                writer.writeUTF(this.c_title);
                writer.writeInt64(this.c_root_id);
                writer.writeInt64(this.c_parent_id);
                writer.writeInt32(this.c_user_id);
                writer.writeUTF(this.c_content);
                writer.writeUTF(this.c_date);
                writer.writeUTF(this.c_remark);
                writer.writeUTF(this.c_user_name);
                writer.writeUTF(this.c_type_name);
                writer.writeUTF(this.c_kind_name);
                writer.writeObject(this.attachs);

        }

}
