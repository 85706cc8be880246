/*
 * Request parameters for a paged task list: the task category, the page index and the page size,
 * written as three 32-bit integers in that order and read back in the same order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 获得我的任务列表参数
 *
 */
@RemoteClassAlias("RO.GetMyTaskPara")
public class GetMyTaskPara extends BasePara {
    /// <summary>
    /// 任务类别
    /// </summary>
    public int taskType=2;

    /// <summary>
    /// 分页索引 即第几页
    /// </summary>
    public int PageIndex=1;
    /**
     * Until a caller changes them, the defaults ask for task type 2, page 1 and five rows per
     * page.
     */
    public int PageSize=5;

    @Override
    public void readData(IObjectBinaryReader reader)
    {
        this.taskType = reader.readInt32();
        this.PageIndex = reader.readInt32();
        this.PageSize = reader.readInt32();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt32(this.taskType);
        writer.writeInt32(this.PageIndex);
        writer.writeInt32(this.PageSize);
    }
}
