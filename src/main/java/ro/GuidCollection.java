/*
 * A list of UUIDs that serializes itself as a 32-bit count followed by that many GUIDs. Length
 * only holds the count during a read or write, and it is refreshed from size() before each write,
 * so it never drives what gets written.
 */
package ro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GuidCollection")
public class GuidCollection extends ArrayList<UUID> implements IBinarySerializable,Serializable {
    private int Length;

    public void readObjectData(IObjectBinaryReader reader) {
        this.Length = reader.readInt32();

        for (int i = 0; i < this.Length; i++)
        {
            // Elements are appended, so reading into a non-empty list keeps its earlier entries; a
            // count of 0 or less adds nothing.
            add(reader.readGuid());
        }
    }

    public void writeObjectData(IObjectBinaryWriter writer) {
        this.Length = this.size();
        writer.writeInt32(this.Length);

        for (int i = 0; i < this.Length; i++)
        {
            writer.writeGuid(get(i));
        }
    }
}
