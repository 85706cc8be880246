/*
 * Identifies one task for a detail lookup by id, workflow activity instance id and task type. The
 * two 64-bit ids go on the wire before the 32-bit type. All three fields stay 0 until set or read.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetMyTaskDetailPara")
public class GetMyTaskDetailPara extends BasePara 
{
    public long id;

    public long wfActInstId;

    public int taskType;


    public GetMyTaskDetailPara()
    {
        super();       
    }
    
    @Override
    public void readData(IObjectBinaryReader reader) 
    {
        id = reader.readInt64();
        wfActInstId = reader.readInt64();
        taskType = reader.readInt32();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt64(this.id);
        writer.writeInt64(this.wfActInstId);
        writer.writeInt32(this.taskType);
    }

}
