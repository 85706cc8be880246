/*
 * Describes a department by id, parent id and name, and carries its user list as a nested
 * collection, serializing them in that order.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.DeptItem")
public class DeptItem implements IBinarySerializable,Serializable{
    public int deptId;
    public int deptParentId;
    public String deptName;
    /**
     * 坐席
     */
    public TeamUserCollection listUser=new TeamUserCollection();
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        this.deptId=reader.readInt32();
        this.deptParentId=reader.readInt32();
        this.deptName=reader.readUTF();
        // The initial empty collection is overwritten by the cast result of readObject. The stream
        // must hold a TeamUserCollection here, or the cast throws.
        this.listUser=(TeamUserCollection)reader.readObject();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt32(this.deptId);
        writer.writeInt32(this.deptParentId);
        writer.writeUTF(this.deptName);
        writer.writeObject(this.listUser);
    }
}
