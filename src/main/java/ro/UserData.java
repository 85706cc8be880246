/*
 * Holds a user's profile and moves it through the binary stream as a GUID followed by eleven
 * strings in a fixed order. readObjectData and writeObjectData list the same fields in the same
 * sequence; since the stream carries no names, the two methods must always change together.
 */
package ro;

import java.io.Serializable;
import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 包含用户信息
 */
@RemoteClassAlias("RO.UserData")
public class UserData implements Serializable, IBinarySerializable {
    /**
     * Encoded with readGuid/writeGuid rather than as text, so it uses the framework's GUID
     * encoding instead of a string.
     */
    public UUID userId;

    public String obCode;

    public String phoneNumber;

    public String userName;

    public String sex;

    public String companyName;

    public String hometown;

    /**
     * age is carried as a string, not a number, so no numeric conversion happens on either side.
     */
    public String age;

    public String education;

    public String imageUrl;

    public String obType;

    public String zzmm;

    public UserData() {
    }


    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // The GUID comes first; every string after it follows the declaration order.
        userId = reader.readGuid();
        obCode = reader.readUTF();
        phoneNumber = reader.readUTF();
        userName = reader.readUTF();

        sex = reader.readUTF();
        companyName = reader.readUTF();
        hometown = reader.readUTF();
        age = reader.readUTF();
        education = reader.readUTF();
        imageUrl = reader.readUTF();
        obType = reader.readUTF();

        zzmm = reader.readUTF();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeGuid(userId);
        writer.writeUTF(obCode);
        writer.writeUTF(phoneNumber);
        writer.writeUTF(userName);

        writer.writeUTF(sex);
        writer.writeUTF(companyName);
        writer.writeUTF(hometown);
        writer.writeUTF(age);
        writer.writeUTF(education);
        writer.writeUTF(imageUrl);
        writer.writeUTF(obType);
        writer.writeUTF(zzmm);
    }

}
