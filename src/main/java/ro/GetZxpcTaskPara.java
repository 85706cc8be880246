/*
 * Paged query parameters for tasks: task id, page index, page size, result type, then start and
 * end dates. writeData emits the four 32-bit integers followed by the two DateTime values, and
 * readData expects exactly that order. Without changes, an instance asks for task 0, page 1, five
 * rows and result type 0.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias("RO.GetZxpcTaskPara")
public class GetZxpcTaskPara extends BasePara {
    /// <summary>
    /// 巡检任务ID
    /// </summary>
    public int taskId;
    /// <summary>
    /// 要获取第几页的数据
    /// </summary>
    public int pageIndex = 1;
    /// <summary>
    /// 要获取多少条数据
    /// </summary>
    public int pageSize = 5;

    /// <summary>
    /// 信息来源
    /// </summary>
    public int resultType = 0;

    /// <summary>
    /// 巡检开始日期
    /// </summary>
    public DateTime startDate;

    /// <summary>
    /// 巡检结束时间
    /// </summary>
    public DateTime endDate;


    /**
     * Both dates start at the current moment through two separate DateTime.getNow() calls, so
     * endDate can be slightly later than startDate. An untouched instance therefore sends a range
     * from now to now instead of null dates.
     */
    public GetZxpcTaskPara()
    {
        startDate = DateTime.getNow();
        endDate = DateTime.getNow();
    }

    @Override
    public void readData(IObjectBinaryReader reader)
    {
        this.taskId = reader.readInt32();
        this.pageIndex = reader.readInt32();
        this.pageSize = reader.readInt32();
        this.resultType = reader.readInt32();
        this.startDate = reader.readDateTime();
        this.endDate = reader.readDateTime();	}

    @Override
    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt32(this.taskId);
        writer.writeInt32(this.pageIndex);
        writer.writeInt32(this.pageSize);
        writer.writeInt32(this.resultType);
        writer.writeDateTime(this.startDate);
        writer.writeDateTime(this.endDate);
    }
}
