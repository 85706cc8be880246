/*
 * Response to a task-list request: recordCount is written first as a 32-bit integer, then the
 * entity collection as one object, and readData takes them back in that order. dataValue has no
 * initializer.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 获得我的任务返回
 *
 */
@RemoteClassAlias("RO.GetMyTaskRes")
public class GetMyTaskRes extends BaseRes {
    public int recordCount;
    public GetMyTaskEntityCollection dataValue;

    @Override
    public void readData(IObjectBinaryReader reader)
    {
        this.recordCount = reader.readInt32();
        // If the stream holds an object of another type here, the cast throws ClassCastException.
        dataValue = (GetMyTaskEntityCollection)reader.readObject();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt32(this.recordCount);
        writer.writeObject(this.dataValue);
    }
}
