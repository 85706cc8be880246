/*
 * Holds the eight text fields of one time-extension application record and converts them to and
 * from the framework's binary stream. The stream carries no field names, so readObjectData must
 * take the fields in exactly the order writeObjectData writes them.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * The annotation gives this alias to the serialization layer instead of the Java class name, so
 * renaming the class leaves the alias unchanged.
 */
@RemoteClassAlias("RO.ApplyTimeRecordInfo")
public class ApplyTimeRecordInfo implements IBinarySerializable, Serializable{
    /**
     * 原处理截至时间
     */
    public String originalTime="";
    /**
     * 申请时间
     */
    public String applyTime="";
    /**
     * 申请人
     */
    public String applyPerson="";
    /**
     * 申请类型
     */
    public String applyType="";
    /**
     * 申请原因
     */
    public String applyReson="";
    /**
     * 批复时间
     */
    public String auditTime="";
    /**
     * 审批结果
     */
    public String applyResult="";
    /**
     * 审批内容
     */
    public String auditContent="";
	@Override
	public void readObjectData(IObjectBinaryReader reader) {
		// These are eight UTF strings in a row. A field added or moved here must be moved the same
		// way in writeObjectData, or every later field receives the wrong text.
		originalTime=reader.readUTF();
		applyTime=reader.readUTF();
		applyPerson=reader.readUTF();
		applyType=reader.readUTF();
		applyReson=reader.readUTF();
		auditTime=reader.readUTF();
		applyResult=reader.readUTF();
		auditContent=reader.readUTF();
	}
	@Override
	public void writeObjectData(IObjectBinaryWriter writer) {
		writer.writeUTF(originalTime);
		writer.writeUTF(applyTime);
		writer.writeUTF(applyPerson);
		writer.writeUTF(applyType);
		writer.writeUTF(applyReson);
		writer.writeUTF(auditTime);
		writer.writeUTF(applyResult);
		writer.writeUTF(auditContent);
	}
	


}
