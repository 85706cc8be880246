/*
 * Request for one user's details. A single 32-bit userInfoId is the entire payload in each
 * direction.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetUserInfoPara")

public class GetUserInfoPara extends BasePara {

    public int userInfoId;

    public void readData(IObjectBinaryReader reader) {
        try {
            // A failed read prints the trace and rethrows.
            this.userInfoId = reader.readInt32();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike readData, this has no try block, so a writer failure propagates exactly as thrown.
     */
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeInt32(this.userInfoId);
    }
}
