/*
 * Describes one reported case and serializes its parts in this order: a GUID id, title, two
 * coordinates, reporter, report DateTime, status, position, description and its flow records. The
 * flows collection is nested as an object, so writeObject and readObject handle its contents as a
 * unit.
 */
package ro;

import java.io.Serializable;
import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias("RO.CaseInfo")
public class CaseInfo implements IBinarySerializable,Serializable {
    /**
     * The fields are declared in the same order that both methods use on the stream.
     */
    public UUID evtId;   
    public String evtTitle;     
    public double absX;
    public double absY;
    public String reportUser;   
    public DateTime reportDate;
    public String status;       
    public String position;     
    public String eventDesc;    
    public FlowInfoCollection flows;
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        this.evtId = reader.readGuid();
        this.evtTitle = reader.readUTF();
        this.absX = reader.readDouble();
        this.absY = reader.readDouble();
        this.reportUser = reader.readUTF();
        this.reportDate = reader.readDateTime();
        this.status = reader.readUTF();
        this.position = reader.readUTF();
        this.eventDesc = reader.readUTF();
        // readObject returns a general object. The cast throws ClassCastException if the stream
        // holds anything other than a FlowInfoCollection at this position.
        this.flows = (FlowInfoCollection)reader.readObject(); 
    }
    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
		writer.writeGuid(this.evtId);
		writer.writeUTF(this.evtTitle);
        writer.writeDouble(this.absX);
        writer.writeDouble(this.absY);
        writer.writeUTF(this.reportUser);
        writer.writeDateTime(this.reportDate);
        writer.writeUTF(this.status);
        writer.writeUTF(this.position);
        writer.writeUTF(this.eventDesc);
        writer.writeObject(this.flows);
    }
}
