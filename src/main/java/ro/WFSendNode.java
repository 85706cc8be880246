/*
 * Describes one workflow step that can receive a dispatch: a GUID id, a display name and a
 * name/value collection of receiving targets, serialized in that order. toString returns only the
 * name, so the object appears as its step name wherever it is turned into text.
 */
package ro;

import java.io.Serializable;
import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 可接收单位的类
 */
@RemoteClassAlias("RO.WFSendNode")
public class WFSendNode implements IBinarySerializable, Serializable {

    public UUID actId;
    public String actName;
    public NameValueCollection receiveTargets;

    public WFSendNode() {
    }

    /**
     * 输入流处理
     *
     * @param reader
     */
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        this.actId = reader.readGuid();
        actName = reader.readUTF();
        // The targets arrive as one nested object decoded by the framework; the cast requires a
        // NameValueCollection.
        receiveTargets = (NameValueCollection) reader.readObject();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeGuid(this.actId);
        writer.writeUTF(this.actName);
        writer.writeObject(this.receiveTargets);

    }

    @Override
    public String toString() {
        // Returns actName directly, so a null name yields null.
        return this.actName;
    }

}
