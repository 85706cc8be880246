/*
 * Describes a work grid by int id, code and name, serialized in that order, with a display string
 * built from the code.
 */
package ro;

import android.text.TextUtils;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 工作网格描述
 */
@RemoteClassAlias("RO.WorkGird")
public class WorkGird implements IBinarySerializable, Serializable {
    public int iD;

    public String code;

    public String name;


    public WorkGird() {
    }


    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        iD = reader.readInt32();
        code = reader.readUTF();
        name = reader.readUTF();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt32(iD);
        writer.writeUTF(code);
        writer.writeUTF(name);
    }

    @Override
    public String toString() {
        // The display text prefers code over name: a non-empty code has every "fufe" removed and
        // every "秕" replaced by "批", e.g. code "fufe07" shows as "07"; only when code is null or
        // empty is name returned.
        String code1 = this.code;
        if (!TextUtils.isEmpty(code1)) {
            code1 = code1.replace("fufe", "").replace("秕", "批");
            return code1;
        }
        return this.name;
    }

}
