/*
 * Describes a group and its members for binary transfer under the alias RO.Team: an int id, a
 * name, then the member collection as one nested object. The nested object goes through the
 * framework's readObject/writeObject, so the members' own layout is decided by that collection's
 * type, not here.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 组的定义
 *
 */
@RemoteClassAlias("RO.Team")
public class Team implements IBinarySerializable, Serializable {
    public int teamId; //组ID 主键
    public String teamName;//组名


    public TeamUserCollection listUser; //组成员

    public Team() {
    }


    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        teamId = reader.readInt32();
        teamName = reader.readUTF();
        // readObject returns a general object; the cast throws ClassCastException if the stream
        // holds another type at this position.
        listUser = (TeamUserCollection) reader.readObject();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt32(teamId);
        writer.writeUTF(teamName);
        writer.writeObject(listUser);

    }

}
