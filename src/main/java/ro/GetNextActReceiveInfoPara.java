/*
 * Request parameter naming the current activity instance. Its single 64-bit id is the whole
 * payload in both directions, and it stays 0 if a caller never sets it.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * @Description 获取可接收对象参数
 */
@RemoteClassAlias("RO.GetNextActReceiveInfoPara")
public class GetNextActReceiveInfoPara extends BasePara {
    public long	currentActInstID;

    public void readData(IObjectBinaryReader reader)
    {
        this.currentActInstID = reader.readInt64();
    }

    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt64(this.currentActInstID);
    }
}
