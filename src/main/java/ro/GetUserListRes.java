/*
 * Response carrying two collections, the users and then the teams. The constructor fills both with
 * empty collections, and readData replaces each with the object read from the stream. If the
 * second cast fails, listUser has already been replaced while listTeam keeps its old value.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetUserListRes")
public class GetUserListRes extends BaseRes {

    public TeamUserCollection listUser;
    public TeamCollection listTeam;
    public GetUserListRes()
    {
        listUser = new TeamUserCollection();
        listTeam = new TeamCollection();
    }

    @Override
    public void readData(IObjectBinaryReader reader) {
        try {
            // listUser must come before listTeam on both sides. A failed read is printed and
            // rethrown.
            listUser = (TeamUserCollection)reader.readObject();
            listTeam = (TeamCollection)reader.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(listUser);
        writer.writeObject(listTeam);
    }
}
