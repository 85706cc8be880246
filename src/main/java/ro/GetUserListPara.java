/*
 * Request for the user and team lists that has no fields. Both serialization methods do nothing,
 * so only the type and its alias identify the call.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetUserListPara")

public class GetUserListPara extends BasePara {

    public void readData(IObjectBinaryReader reader) {
    }

    public void writeData(IObjectBinaryWriter writer) {
    }
}
