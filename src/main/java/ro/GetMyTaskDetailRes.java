/*
 * Detailed task record: coordinates, classification, text, workflow ids and step, project text,
 * attachments, an unread flag and display strings for activity, map, type, time limit, sender and
 * arrival. writeData emits 32 values, and readData consumes them in the same order. absXNew,
 * absYNew, isChangeText and changXy are never serialized. readData does not rethrow failures.
 * Instead it flags them through isUntread and still resets absXNew/absYNew to the received
 * coordinates.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias(value="RO.GetMyTaskDetailRes")
public class GetMyTaskDetailRes extends BaseRes 
{
    
    public double absX;
    
    public double absY;
    
    /**
     * Not serialized. The constructor sets it to 0.0, and every readData call ends by copying absX
     * into it.
     */
    public double absXNew;
    
    public double absYNew;

    public AttachInfoCollection attchs;

    public String bigClassName;

    public DateTime createDate;

    public String desc;

    public double geoX;

    public double geoY;

    public long id;
    

    /**
     * 位置
     */
    public String position;

    public String projProDeptDesc;

    public String projSummary;

    public String projTaskDesc;

    public String smallClassName;

    public String sourceName;

    public int taskType;

    public String title;

    public String typeName;

    public long wfActId;

    public long wfActInstId;

    public DateTime wfActInstInDate;

    public String wfActName;

    public long wfInstId;

    /**
     * Starts true. readData overwrites it from the stream, or sets it to false when any read
     * fails. After a read, false can therefore mean either a received false or a failed read.
     */
    public boolean isUntread;
    
    /**
     * 节点名称
     */
    public String c_activity_name;
    /**
     * 上报地址
     */
    public String c_map_name;
    /**
     * 类别
     */
    public String c_type_name;
    /**
     * 时限描述
     */
    public String c_limit_str;

    /**
     * 时限
     */
    public String c_limit_date;

    /**
     * 发送人
     */
    public String c_send_name ;
    /**
     * 到达时间
     */
    public String c_in_date;
    
    /**
     * A boxed Boolean, unlike the other flags. The constructor sets it to false, and it is read
     * and written as a plain boolean.
     */
    public Boolean c_isback_case;
    
    //是否修改了文本内容
    public boolean isChangeText;
    
    //是否修改了坐标
    public boolean changXy;
    
    /**
     * Every display string gets a "" default and every coordinate is zeroed. Strings such as title
     * and desc are not initialized and stay null until read.
     */
    public GetMyTaskDetailRes() {
        this.absX = 0.0;
        this.absY = 0.0;
        this.absXNew = 0.0;
        this.absYNew = 0.0;
        this.geoX = 0.0;
        this.geoY = 0.0;
        // isUntread is the only flag in this class that starts as true.
        this.isUntread = true;
        this.c_activity_name = "";
        this.c_map_name = "";
        this.c_type_name = "";
        this.c_limit_str = "";
        this.c_limit_date = "";
        this.c_send_name = "";
        this.c_in_date = "";
        this.c_isback_case = false;
        this.changXy = false;
        this.isChangeText = false;
        this.absXNew = 0.0;
        this.absYNew = 0.0;
       
    }

    @Override
    public void readData(IObjectBinaryReader reader)
    {
        try 
        {
            // The four doubles come first: absolute X/Y, then geo X/Y.
            this.absX = reader.readDouble();
            this.absY = reader.readDouble();
            this.geoX = reader.readDouble();
            this.geoY = reader.readDouble();
            this.bigClassName = reader.readUTF();
            this.createDate = reader.readDateTime();
            this.desc = reader.readUTF();
            this.id = reader.readInt64();
            this.position = reader.readUTF();
            this.smallClassName = reader.readUTF();
            this.sourceName = reader.readUTF();
            this.title = reader.readUTF();
            this.typeName = reader.readUTF();
            this.wfActInstId = reader.readInt64();
            this.wfActInstInDate = reader.readDateTime();
            this.wfActId = reader.readInt64();
            this.wfActName = reader.readUTF();
            this.wfInstId = reader.readInt64();
            this.taskType = reader.readInt32();
            this.projSummary = reader.readUTF();
            this.projTaskDesc = reader.readUTF();
            this.projProDeptDesc = reader.readUTF();
            // The cast requires an AttachInfoCollection. Any other type throws ClassCastException,
            // which the catch absorbs, so isUntread ends false and the c_ fields keep their ""
            // defaults.
            this.attchs = (AttachInfoCollection) reader.readObject();
            this.isUntread = reader.readBoolean();
            this.c_activity_name = reader.readUTF();
            this.c_map_name = reader.readUTF();
            this.c_type_name = reader.readUTF();
            this.c_limit_str = reader.readUTF();
            this.c_limit_date = reader.readUTF();
            this.c_send_name = reader.readUTF();
            this.c_in_date = reader.readUTF();
            this.c_isback_case = reader.readBoolean();
        } catch (Exception ex)
        {
            // Failures are printed and absorbed, not rethrown. Fields already read keep their
            // values, later ones keep their earlier values, and the caller gets no exception. For
            // example, a failure while reading attachments leaves id and title set but the c_
            // strings at "" for a new object.
            ex.printStackTrace();
            // isUntread is the only sign of a failed read, because nothing is rethrown.
            this.isUntread = false;
        } finally
        {
            // Runs on both success and failure, so absXNew/absYNew always equal absX/absY after
            // readData. If the first double read fails, both copy whatever absX/absY held, which
            // is 0.0 for a new object.
            this.absXNew = this.absX;
            this.absYNew = this.absY;
            
        }
    }

    @Override
    public void writeData (IObjectBinaryWriter writer)
    {

        // The field order here must mirror readData exactly. absXNew, absYNew, isChangeText and
        // changXy are not written.
        writer.writeDouble(this.absX);
        writer.writeDouble(this.absY);
        writer.writeDouble(this.geoX);
        writer.writeDouble(this.geoY);
        writer.writeUTF(this.bigClassName);
        writer.writeDateTime(this.createDate);
        writer.writeUTF(this.desc);
        writer.writeInt64(this.id);
        writer.writeUTF(this.position);
        writer.writeUTF(this.smallClassName);
        writer.writeUTF(this.sourceName);
        writer.writeUTF(this.title);
        writer.writeUTF(this.typeName);
        writer.writeInt64(this.wfActInstId);
        writer.writeDateTime(this.wfActInstInDate);
        writer.writeInt64(this.wfActId);
        writer.writeUTF(this.wfActName);
        writer.writeInt64(this.wfInstId);
        writer.writeInt32(this.taskType);
        writer.writeUTF(this.projSummary);
        writer.writeUTF(this.projTaskDesc);
        writer.writeUTF(this.projProDeptDesc);
        writer.writeObject(this.attchs);
        writer.writeBoolean(this.isUntread);
        writer.writeUTF(this.c_activity_name);
        writer.writeUTF(this.c_map_name);
        writer.writeUTF(this.c_type_name);
        writer.writeUTF(this.c_limit_str);
        writer.writeUTF(this.c_limit_date);
        writer.writeUTF(this.c_send_name);
        writer.writeUTF(this.c_in_date);
        writer.writeBoolean(this.c_isback_case);

    }

}
