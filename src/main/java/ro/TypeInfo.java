/*
 * Carries one business-type entry (id, parent id, sort position, name, kind) through the binary
 * stream and supplies a cleaned-up display string from its name.
 */
package ro;

import android.text.TextUtils;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 *
 *
 * 业务类型定义
 *
 *
 */
@RemoteClassAlias("RO.TypeInfo")
public class TypeInfo implements IBinarySerializable, Serializable {
    public int id;//主键Id

    public int parentId;//父id

    public int position;//排序

    public String name;//名称

    public int type;//ADCN_BusinessTypeType

    public TypeInfo() {
    }


    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        id = reader.readInt32();
        parentId = reader.readInt32();
        // name is read before position, unlike the declaration order; writeObjectData keeps the
        // same sequence, so both must change together.
        name = reader.readUTF();
        position = reader.readInt32();
        type = reader.readInt32();

    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt32(id);
        writer.writeInt32(parentId);
        writer.writeUTF(name);
        writer.writeInt32(position);
        writer.writeInt32(type);

    }

    @Override
    public String toString() {
        // For a non-empty name, every "fufe" is removed and every "秕" becomes "批", e.g. "A秕fufe"
        // gives "A批"; a null or empty name is returned unchanged, and the field itself is never
        // modified.
        String name1 = this.name;
        if (!TextUtils.isEmpty(name1)) {
            name1 = name1.replace("fufe", "").replace("秕", "批");
            return name1;
        }
        return this.name;
    }

}
