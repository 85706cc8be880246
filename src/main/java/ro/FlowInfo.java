/*
 * Records one workflow step and serializes its parts in this order: activity name, begin and
 * finish DateTimes, receiver name, operator name, comment and a nested
 * ApplyTimeRecordInfoCollection.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias("RO.FlowInfo")
public class FlowInfo implements IBinarySerializable,Serializable {
    /**
     * 流程名
     */
    public String activityName;
    /**
     * 开始时间
     */
    public DateTime beginDate;    
    /**
     * 结束时间
     */
    public DateTime finishDate;    
    /**
     * 接收对象名称
     */
    public String receiveObjectName;    
    /**
     * 操作人名称
     */
    public String operatorName;    
    /**
     * 编辑意见
     */
    public String comment;
    /**
     * 延期申请信息
     */
    public ApplyTimeRecordInfoCollection ad = new ApplyTimeRecordInfoCollection();

    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        this.activityName = reader.readUTF();
        // Two DateTime values come in a row, beginDate before finishDate. Swapping them would
        // reverse the step's time span without raising any error.
        this.beginDate = reader.readDateTime();
        this.finishDate = reader.readDateTime();
        this.receiveObjectName = reader.readUTF();
        this.operatorName = reader.readUTF();
        this.comment = reader.readUTF();
        // ad is read last as a whole object. The cast result replaces its initial empty
        // collection, and the cast throws ClassCastException if another type is found.
        this.ad = (ApplyTimeRecordInfoCollection) reader.readObject();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeUTF(this.activityName);
        writer.writeDateTime(this.beginDate);
        writer.writeDateTime(this.finishDate);
        writer.writeUTF(this.receiveObjectName);
        writer.writeUTF(this.operatorName);
        writer.writeUTF(this.comment);
        // ad is written last to match the read order.
        writer.writeObject(this.ad);
    }
}
