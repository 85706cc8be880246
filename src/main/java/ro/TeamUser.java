package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 组成员
 *
 */
@RemoteClassAlias("RO.TeamUser")
public class TeamUser implements IBinarySerializable, Serializable {
    public int userId;//用户ID
    /**
     * 是否选中
     */
    public boolean isChecked = false;
    public int teamId;//组ID
    public String userName = "";//用户名
    public String pdaNumber = "";//手机号码
    public String teamName;//组名
    public String sex;

    public TeamUser() {
    }


    /**
     * isChecked is not part of the stream; the order is userId, userName, pdaNumber, teamId,
     * teamName, sex.
     */
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // A failing read is logged and rethrown, so a partially read member is never returned
        // and the rest of the stream is not decoded out of step.
        try {

            userId = reader.readInt32();
            userName = reader.readUTF();
            pdaNumber = reader.readUTF();

            teamId = reader.readInt32();
            teamName = reader.readUTF();

            sex = reader.readUTF();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt32(userId);
        writer.writeUTF(userName);
        writer.writeUTF(pdaNumber);

        writer.writeInt32(teamId);
        writer.writeUTF(teamName);

        writer.writeUTF(sex);
    }


}
