/*
 * Holds one enforcement-standard entry made of a 64-bit id, fifteen text fields and two 32-bit
 * integers, and exchanges it through the binary serializer. writeObjectData writes c_id first,
 * then the fifteen strings in declaration order, then position and bzType. readObjectData reads
 * that same sequence, so the two methods must always change together.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * RO.BZTypeInfo
 */
@RemoteClassAlias("RO.BZTypeInfo")
public class BZTypeInfo implements IBinarySerializable,Serializable {
    /// 执法标准ID
    public long c_id;
    /// 大类名称
    public String c_big_class_name="";
    /// 规则名称
    public String c_name="";
    /// 图标URL
    public String c_icon_url="";
    /// 主管部门
    public String c_manage_dept="";
    /// 主管依据
    public String c_manage_yiju="";
    /// 协助责任部门
    public String c_zeren_dept="";
    /// 协助责任依据
    public String c_zeren_yiju="";
    /// 执行部门
    public String c_zhixing_dept="";
    /// 执行律师意见
    public String c_zx_lawyer_yiju="";
    /// 处罚依据
    public String c_zx_chufa_yiju="";
    /**
     * These three fields sit in the stream between c_zx_chufa_yiju and c_bj_shixian, in the order
     * declared here.
     */
    public String c_lian;
    public String c_jiean;
    public String c_sj_shixian;
    /// 补建完成时限
    public String c_bj_shixian;
    /// 核查核实时限
    public String c_hchssx;
    /// 序号
    public int position;
    /// 标准类型
    public int bzType;

    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // The id is read first as an Int64. Reading it with any other width would misalign every
        // field after it.
        this.c_id=reader.readInt64();
        this.c_big_class_name=reader.readUTF();
        this.c_name=reader.readUTF();
        this.c_icon_url=reader.readUTF();
        this.c_manage_dept=reader.readUTF();
        this.c_manage_yiju=reader.readUTF();
        this.c_zeren_dept=reader.readUTF();
        this.c_zeren_yiju=reader.readUTF();
        this.c_zhixing_dept=reader.readUTF();
        this.c_zx_lawyer_yiju=reader.readUTF();
        this.c_zx_chufa_yiju=reader.readUTF();
        this.c_lian=reader.readUTF();
        this.c_jiean=reader.readUTF();
        this.c_sj_shixian=reader.readUTF();
        this.c_bj_shixian=reader.readUTF();
        this.c_hchssx=reader.readUTF();
        // position and bzType close the record as two Int32 values. For example, position 3 and
        // bzType 1 are written after the string c_hchssx and read back into the same two fields.
        this.position=reader.readInt32();
        this.bzType=reader.readInt32();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeInt64(this.c_id);
        writer.writeUTF(this.c_big_class_name);
        writer.writeUTF(this.c_name);
        writer.writeUTF(this.c_icon_url);
        writer.writeUTF(this.c_manage_dept);
        writer.writeUTF(this.c_manage_yiju);
        writer.writeUTF(this.c_zeren_dept);
        writer.writeUTF(this.c_zeren_yiju);
        writer.writeUTF(this.c_zhixing_dept);
        writer.writeUTF(this.c_zx_lawyer_yiju);
        writer.writeUTF(this.c_zx_chufa_yiju);
        writer.writeUTF(this.c_lian);
        writer.writeUTF(this.c_jiean);
        writer.writeUTF(this.c_sj_shixian);
        writer.writeUTF(this.c_bj_shixian);
        writer.writeUTF(this.c_hchssx);
        writer.writeInt32(this.position);
        writer.writeInt32(this.bzType);
    }
}
