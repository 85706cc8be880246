/*
 * Describes a user account and copies its eighteen string properties to and from the binary stream
 * in declaration order. Every field starts as an empty string, so a freshly constructed instance
 * has no null fields; after readObjectData each field holds whatever the reader returned.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 用户信息
 *
 */

@RemoteClassAlias("RO.UserInfo")
public class UserInfo implements Serializable, IBinarySerializable {
    /**
     * 描述
     */
    public String Desc = "";

    /**
     * 邮箱
     */
    public String Email = "";

    /**
     * 主键
     */
    public String ID = "";
    /**
     * IsAdmin is a string, not a boolean, so it holds text rather than a true/false value.
     */
    public String IsAdmin = "";

    /**
     * 登录名
     */
    public String LoginName = "";

    /**
     * 登录密码
     */
    public String LoginPassword = "";
    /**
     * MapID and MapType are plain strings placed between LoginPassword and MobileNum in the wire
     * sequence.
     */
    public String MapID = "";
    public String MapType = "";

    /**
     * 手机
     */
    public String MobileNum = "";

    /**
     * 护站设备号
     */
    public String PdaTel = "";

    /**
     * 其他电话ADC_其他电话
     */
    public String TelNum = "";

    /**
     * 用户类型 ADC_用户类型
     */
    public String Type = "";

    /**
     * 用户名
     */
    public String UserName = "";

    /**
     * 部门名称
     */
    public String DeptName = "";

    public String MapName = "";

    /**
     * Sex, HomeAdrress and BirthDay are the last three values in the stream; BirthDay is text, so
     * no date parsing is done.
     */
    public String Sex = "";
    public String HomeAdrress = "";
    public String BirthDay = "";

    public UserInfo() {
    }


    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // The read order matches the field declarations and writeObjectData; a new field has to be
        // added at the same position in both methods.
        Desc = reader.readUTF();
        Email = reader.readUTF();
        ID = reader.readUTF();
        IsAdmin = reader.readUTF();

        LoginName = reader.readUTF();
        LoginPassword = reader.readUTF();
        MapID = reader.readUTF();
        MapType = reader.readUTF();
        MobileNum = reader.readUTF();
        PdaTel = reader.readUTF();
        TelNum = reader.readUTF();
        Type = reader.readUTF();
        UserName = reader.readUTF();
        DeptName = reader.readUTF();
        MapName = reader.readUTF();
        Sex = reader.readUTF();
        HomeAdrress = reader.readUTF();
        BirthDay = reader.readUTF();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        // Writes the same eighteen strings in the same order that readObjectData consumes them.
        writer.writeUTF(Desc);
        writer.writeUTF(Email);
        writer.writeUTF(ID);
        writer.writeUTF(IsAdmin);

        writer.writeUTF(LoginName);
        writer.writeUTF(LoginPassword);
        writer.writeUTF(MapID);
        writer.writeUTF(MapType);
        writer.writeUTF(MobileNum);
        writer.writeUTF(PdaTel);
        writer.writeUTF(TelNum);
        writer.writeUTF(Type);
        writer.writeUTF(UserName);
        writer.writeUTF(DeptName);
        writer.writeUTF(MapName);
        writer.writeUTF(Sex);
        writer.writeUTF(HomeAdrress);
        writer.writeUTF(BirthDay);
    }

}
