/*
 * Holds one case row returned by a case search. It covers the case's identifiers and names, its
 * source, type and classes, its district, street and community, its part, timing text and workflow
 * ids, nested attachment and flow collections, and further status text. readObjectData and
 * writeObjectData handle 45 values in one fixed sequence that differs from the declaration order,
 * so the methods, not the field list, define the layout on the stream. isChecked and taskType are
 * never read or written, so they stay local to each side.
 */
package ro;

import java.io.Serializable;
import java.util.UUID;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.CaseSearchInfo")
public class CaseSearchInfo implements IBinarySerializable,Serializable{
    /**
     * 事件ID
     */
    public long evtId;
    /**
     * 标题 
     */
    public String evtTitle="";
    /**
     * X坐标
     */
    public double absX=0;
    /**
     * Y坐标
     */
    public double absY=0;
    /**
     * 上报人
     */
    public String reportUser="";
    /**
     * 上报时间
     */
    public String reportDate="";
    /**
     * 事件状态
     */
    public String evtStatus="";
    /**
     * 位置
     */
    public String evtPosition="";
    /**
     * 事件描述
     */
    public String evtDesc="";
    /**
     * 来源ID
     */
    public int evtSrcId;
    /**
     * 来源名称
     */
    public String evtSrcName="";
    /**
     * 事件类别ID
     */
    public int evtTypeId;
    /**
     * 事件类别名称
     */
    public String evtTypeName="";
    /**
     * 事件大类ID
     */
    public int evtBigClassId;
    /**
     * 事件大类名称
     */
    public String evtBigClassName="";
    /**
     * 事件小类Id
     */
    public int evtSmallClassId;
    /**
     * 事件小类名称
     */
    public String evtSmallClassName="";
    /**
     * 区ID
     */
    public int districtID;
    /**
     * 区名称
     */
    public String districtName="";
    /**
     * 街道ID
     */
    public int streetID;
    /**
     * 街道名称
     */
    public String streetName="";
    /**
     * 小区ID
     */
    public int communityID;
    /**
     * 小区名称
     */
    public String communityName="";
    /**
     * 部件ID
     */
    public UUID partId;
    /**
     * 部件编号
     */
    public String partCode="";
    /**
     * 立案time
     */
    public String inTime="";
    /**
     * 截至时间
     */
    public String limitTime="";
    /**
     * 前置环节名称
     */
    public String preActContent="";
    /**
     * 类型
     */
    public int type;
    /**
     * These workflow ids are serialized right after preActContent. The type field declared just
     * above travels only after the flows collection.
     */
    public long workflowInstanceId;
    public long activityInstanceId;
    public UUID workflowIdentifierId;
    /**
     * 附件
     */
    public AttachInfoCollection attachs=new AttachInfoCollection();
    /**
     * 流程
     */
    public FlowInfoCollection flows=new FlowInfoCollection();
    /**
     * 标记
     */ 
    public int sign=0;
    /**
     * 进入当前环节的时间
     */
    public String inPartTime="";
    /**
     * 街巷名
     */
    public String hjMc="";
    /**
     * 路面等级
     */
    public String roadLevel="";
    /**
     * 是否是退案
     */
    public String isBackCase="";
    /**
     * 撤销时间
     */
    public String caseTime="";
    /**
     * 负责人
     */
    public String people="";
    /**
     * 审核意见小结
     */
    public String projSummary="";
    /**
     * 移送部门
     */
    public String projProDeptDesc="";
    /**
     * 是否可申请延期
     */
    public boolean isCanTimeReg;
    /**
     * 附件数量
     */
    public int attachNumb;
    /**
     * 列表中是否选中（不序列化）
     */
    public boolean isChecked = false;
    /**
     * 1 为只读查看（不序列化）
     */
    public int taskType;

    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // The numeric id comes first as an Int64. CaseInfo starts with a GUID instead, so the two
        // types cannot read each other's streams.
        this.evtId = reader.readInt64();
        this.evtTitle=reader.readUTF();
        this.absX = reader.readDouble();
        this.absY = reader.readDouble();
        this.reportUser = reader.readUTF();
        this.reportDate = reader.readUTF();
        this.evtStatus = reader.readUTF();
        this.evtPosition = reader.readUTF();
        this.evtDesc = reader.readUTF();
        // From here on, each Int32 id is followed by its name string, for source, type, big class,
        // small class, district, street and community in turn. Swapping an id with its name would
        // misread both values.
        this.evtSrcId = reader.readInt32();
        this.evtSrcName = reader.readUTF();
        this.evtTypeId = reader.readInt32();
        this.evtTypeName = reader.readUTF();
        this.evtBigClassId = reader.readInt32();
        this.evtBigClassName = reader.readUTF();
        this.evtSmallClassId = reader.readInt32();
        this.evtSmallClassName = reader.readUTF();
        this.districtID = reader.readInt32();
        this.districtName = reader.readUTF();
        this.streetID = reader.readInt32();
        this.streetName = reader.readUTF();
        this.communityID = reader.readInt32();
        this.communityName = reader.readUTF();
        // partId is a GUID while the other ids are integers, so it is read with readGuid.
        this.partId = reader.readGuid();
        this.partCode = reader.readUTF();
        this.inTime = reader.readUTF();
        this.limitTime = reader.readUTF();
        this.preActContent = reader.readUTF();
        this.workflowInstanceId = reader.readInt64();
        this.activityInstanceId = reader.readInt64();
        this.workflowIdentifierId = reader.readGuid();
        // The empty collections from the field initializers are replaced by whatever readObject
        // returns. Each cast throws ClassCastException if a different type sits at that position.
        this.attachs = (AttachInfoCollection)reader.readObject(); 
        this.flows = (FlowInfoCollection)reader.readObject();
        // type and sign follow the two collections, not their declared positions. For example,
        // with type 2 and sign 1, both Int32 values come right after flows and before inPartTime.
        this.type = reader.readInt32();
        this.sign = reader.readInt32();
        this.inPartTime= reader.readUTF();
        this.hjMc = reader.readUTF();
        this.roadLevel = reader.readUTF();
        this.isBackCase = reader.readUTF();
        this.caseTime = reader.readUTF();
        this.people = reader.readUTF();
        this.projSummary = reader.readUTF();
        this.projProDeptDesc = reader.readUTF();
        // The record ends with isCanTimeReg as a boolean and attachNumb as an Int32. attachNumb is
        // carried as its own value and is not derived here from the size of attachs.
        this.isCanTimeReg = reader.readBoolean();
        this.attachNumb = reader.readInt32();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {        
        // This mirrors readObjectData value for value. A new field must go at the same position in
        // both methods; for example, a new string added after attachNumb goes last in each.
        writer.writeInt64(this.evtId);
        writer.writeUTF(this.evtTitle);
        writer.writeDouble(this.absX);
        writer.writeDouble(this.absY);
        writer.writeUTF(this.reportUser);
        writer.writeUTF(this.reportDate);
        writer.writeUTF(this.evtStatus);
        writer.writeUTF(this.evtPosition);
        writer.writeUTF(this.evtDesc);
        writer.writeInt32(this.evtSrcId);
        writer.writeUTF(this.evtSrcName);
        writer.writeInt32(this.evtTypeId);
        writer.writeUTF(this.evtTypeName);
        writer.writeInt32(this.evtBigClassId);
        writer.writeUTF(this.evtBigClassName);
        writer.writeInt32(this.evtSmallClassId);
        writer.writeUTF(this.evtSmallClassName);
        writer.writeInt32(this.districtID);
        writer.writeUTF(this.districtName);
        writer.writeInt32(this.streetID);
        writer.writeUTF(this.streetName);
        writer.writeInt32(this.communityID);
        writer.writeUTF(this.communityName);
        // writeGuid is used here and for workflowIdentifierId to match the readGuid calls at the
        // same positions.
        writer.writeGuid(this.partId);
        writer.writeUTF(this.partCode);
        writer.writeUTF(this.inTime);
        writer.writeUTF(this.limitTime);
        writer.writeUTF(this.preActContent);
        writer.writeInt64(this.workflowInstanceId);
        writer.writeInt64(this.activityInstanceId);
        writer.writeGuid(this.workflowIdentifierId);
        // The nested collections are written as whole objects, so the format of their elements
        // belongs to their own serializers.
        writer.writeObject(this.attachs);
        writer.writeObject(this.flows);
        writer.writeInt32(this.type);
        writer.writeInt32(this.sign);
        writer.writeUTF(this.inPartTime);
        writer.writeUTF(this.hjMc);
        writer.writeUTF(this.roadLevel);
        writer.writeUTF(this.isBackCase);
        writer.writeUTF(this.caseTime);
        writer.writeUTF(this.people);
        writer.writeUTF(this.projSummary);
        writer.writeUTF(this.projProDeptDesc);
        writer.writeBoolean(this.isCanTimeReg);
        writer.writeInt32(this.attachNumb);
    }
}
