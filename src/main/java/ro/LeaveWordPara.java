/*
 * Request carrying a single message string, the only value writeData writes and readData reads
 * back into word.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.LeaveWordPara")
public class LeaveWordPara extends BasePara {
    public String word;

    public void readData(IObjectBinaryReader reader) {
        word = reader.readUTF();
    }

    public void writeData(IObjectBinaryWriter writer) {
        writer.writeUTF(word);
    }
}
