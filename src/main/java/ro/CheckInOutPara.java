/*
 * Sends a single attendance type code as one Int32, which is the only value readData and writeData
 * handle.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * RO.CheckInOutPara
 */
@RemoteClassAlias("RO.CheckInOutPara")
public class CheckInOutPara extends BasePara{
    /**
     * 考勤类型
     */
    public int checkType;
    @Override
    public void readData(IObjectBinaryReader reader) {
        // For example, a checkType of 1 is written as one Int32 and read back as 1.
        this.checkType = reader.readInt32();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeInt32(this.checkType);
    }
}
