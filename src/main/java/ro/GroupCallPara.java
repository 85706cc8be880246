/*
 * Request carrying a list of phone numbers for a group call, encoded as a 32-bit count followed by
 * that many strings.
 */
package ro;

import java.util.Vector;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 班组通话参数
 *
 */
@RemoteClassAlias("RO.GroupCallPara")
public class GroupCallPara extends BasePara {
    public Vector<String> callNumbers;

    public GroupCallPara()
    {
        callNumbers = new Vector<String>();
    }

    public void readData(IObjectBinaryReader reader)
    {
        // Numbers are appended to the existing vector instead of replacing it. For example,
        // reading a stream of three into an instance that already holds two leaves five. A zero or
        // negative count adds none.
        int length = reader.readInt32();

        for (int i = 0; i < length; i++)
        {
            callNumbers.add(reader.readUTF());
        }
    }

    public void writeData(IObjectBinaryWriter writer)
    {
        int length = callNumbers.size();
        writer.writeInt32(length);
        for (int i = 0; i < length; i++)
        {
            writer.writeUTF(callNumbers.get(i));
        }
    }
}
