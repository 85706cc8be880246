/*
 * Request that identifies a workflow step by activity-instance id, workflow identifier GUID,
 * passpart id, event id and workflow-instance id. The wire order differs from the declaration
 * order: activityInstanceId, workflowIdentifierId, passpartId, evtId, workflowInstanceId. Both
 * methods follow that wire order, so a new field must be placed at the same position in each.
 */
package ro;

import java.util.UUID;

import evratix.android.framework.utils.UUIDUtils;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetTypeNamePara")
public class GetTypeNamePara extends BasePara {

    public long activityInstanceId;
    public long evtId;
    public int passpartId;
    public long workflowInstanceId;
    public UUID workflowIdentifierId;

    /**
     * Starts the GUID from UUIDUtils.getUUIDEmpty() instead of leaving the field unassigned, so
     * writeGuid has a value even when no workflow identifier was set.
     */
    public GetTypeNamePara()
    {
        workflowIdentifierId = UUIDUtils.getUUIDEmpty();
    }
    public void readData(IObjectBinaryReader reader) {
        this.activityInstanceId = reader.readInt64();
        this.workflowIdentifierId = reader.readGuid();
        this.passpartId = reader.readInt32();
        this.evtId = reader.readInt64();
        this.workflowInstanceId = reader.readInt64();
    }

    public void writeData(IObjectBinaryWriter writer) {

        writer.writeInt64(this.activityInstanceId);
        writer.writeGuid(this.workflowIdentifierId);
        writer.writeInt32(this.passpartId);
        writer.writeInt64(this.evtId);
        writer.writeInt64(this.workflowInstanceId);
    }
}
