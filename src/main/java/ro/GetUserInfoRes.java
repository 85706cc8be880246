/*
 * Response whose whole payload is one UserInfo object. readData discards the constructor's default
 * and assigns the cast result of readObject. writeData passes the current userInfo, whatever it
 * holds, straight to writeObject.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetUserInfoRes")
public class GetUserInfoRes extends BaseRes {

    public UserInfo userInfo;
    public GetUserInfoRes()
    {
        // userInfo starts as a new UserInfo. A failed read is printed and rethrown.
        userInfo = new UserInfo();
    }

    @Override
    public void readData(IObjectBinaryReader reader) {
        try {
            this.userInfo = (UserInfo)reader.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(userInfo);
    }
}
