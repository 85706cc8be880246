/*
 * Response with a task collection and a total record count. Unlike GetMyTaskRes and
 * GetNotebookRes, it writes the collection object before the 32-bit count, and readData reads them
 * in that same order, so neither side can swap them alone.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 评测任务
 *
 */
@RemoteClassAlias("RO.GetZxpcTaskRes")
public class GetZxpcTaskRes extends BaseRes { /// <summary>
    /// 评测任务列表
    /// </summary>
    public ZxpcTaskCollection dataList;
    /// <summary>
    /// 获取的记录总数
    /// </summary>
    public int recordCount;
    /**
     * Starts with an empty collection so dataList is non-null before any read; recordCount stays
     * 0.
     */
    public GetZxpcTaskRes()
    {
        this.dataList = new ZxpcTaskCollection();
    }
    public void readData(IObjectBinaryReader reader)
    {
        this.dataList = (ZxpcTaskCollection)reader.readObject();
        this.recordCount = reader.readInt32();	}
    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeObject(this.dataList);
        writer.writeInt32(this.recordCount);
    }
}
