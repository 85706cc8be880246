/*
 * Sends case-search paging and filter values as six values in this order: task type, page index,
 * page size, a single event id, a type and an event code string.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.CaseSearchPara")
public class CaseSearchPara extends BasePara{
    /**
     * 任务类型
     */
    public int taskType=0;
    /**
     * 当前页
     */
    public int PageIndex;
    /**
     * 每页数据数
     */
    public int PageSize;
    /**
     * 单个事件ID传递参数
     */
    public long evtID;
    public int position;
    /**
     * 类型
     */
    public int type;
    /**
     * 事件编号字符串
     */
    public String evtCode="";
    /**
     * The order is Int32, Int32, Int32, Int64, Int32, UTF. evtID is the only 64-bit value, so
     * reading it with another width would misplace type and evtCode.
     */
    @Override
    public void readData(IObjectBinaryReader reader) {    	
		this.taskType=reader.readInt32();
		this.PageIndex = reader.readInt32();
		this.PageSize = reader.readInt32();
		this.evtID = reader.readInt64();
		this.type = reader.readInt32();
		this.evtCode = reader.readUTF();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
    	writer.writeInt32(this.taskType);
		writer.writeInt32(this.PageIndex);
		writer.writeInt32(this.PageSize);
		writer.writeInt64(this.evtID);
		writer.writeInt32(this.type);
		writer.writeUTF(this.evtCode);
    }
}
