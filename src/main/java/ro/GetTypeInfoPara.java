/*
 * Request for type information under a parent: parentId, then type, each a 32-bit integer, in the
 * same order on write and on read. Both default to 0 when not set.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetTypeInfoPara")
public class GetTypeInfoPara extends BasePara {

    public int parentId;
    public int type;

    public void readData(IObjectBinaryReader reader) {
        this.parentId = reader.readInt32();
        this.type = reader.readInt32();
    }

    public void writeData(IObjectBinaryWriter writer) {

        writer.writeInt32(this.parentId);
        writer.writeInt32(this.type);    }
}
