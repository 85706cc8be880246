/*
 * Carries one task row between client and server, encoded field by field through the framework's
 * binary reader and writer under the alias RO.GetMyTaskEntity. readObjectData and writeObjectData
 * handle the same 25 fields in the same order: two 64-bit ids, a date, eight strings, a 32-bit
 * type, two doubles, four strings, a second date and six strings. The two sides stay aligned only
 * while that order matches. isChecked is transient and appears in neither method, so it is purely
 * local state.
 */
package ro;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias("RO.GetMyTaskEntity")
public class GetMyTaskEntity implements IBinarySerializable,Serializable {
	public long id;
	public long wfActInstId;
	public DateTime wfActInstInDate;
	public String wfActName;

	public String title;
	public String typeName;
	public String bigClassName;
	public String smallClassName;
	public String position;
	public String desc;
	public String taskDesc;
	/// <summary>
	/// 任务类别
	/// </summary>
	public int taskType;

	public double absX;
	public double absY;

	public String districtName;
	public String streetName;
	public String communityName;
	public String reporter;
	public DateTime CreateDate;

	/**
	 * Both limit strings start empty instead of null, so an entity filled in locally still has a
	 * value to write; a read replaces them.
	 */
	public String c_limit_str = "";

	public String c_limit_date = "";

	public String ProjTaskDesc;

	public String ProjProDeptDesc;

	public String ProjSummary;

	public String SourceName;

	//是否被勾选
	public transient boolean isChecked = false;

	@Override
	public void readObjectData(IObjectBinaryReader reader)
	{
		// Any failure from the reader is rethrown as a RuntimeException carrying the original
		// cause. Fields assigned before the failure keep their new values on this instance.
		try {
			id = reader.readInt64();
			wfActInstId = reader.readInt64();
			wfActInstInDate = reader.readDateTime();
			wfActName = reader.readUTF();
			title = reader.readUTF();
			typeName = reader.readUTF();
			bigClassName = reader.readUTF();
			smallClassName = reader.readUTF();
			position = reader.readUTF();
			desc = reader.readUTF();
			taskDesc = reader.readUTF();
			taskType = reader.readInt32();
			absX = reader.readDouble();
			absY = reader.readDouble();
			districtName = reader.readUTF();
			streetName = reader.readUTF();
			communityName = reader.readUTF();
			reporter = reader.readUTF();
			CreateDate = reader.readDateTime();
			c_limit_str = reader.readUTF();
			c_limit_date = reader.readUTF();
			ProjTaskDesc = reader.readUTF();
			ProjProDeptDesc = reader.readUTF();
			ProjSummary = reader.readUTF();
			SourceName = reader.readUTF();
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeObjectData(IObjectBinaryWriter writer)
	{
		writer.writeInt64(id);
		writer.writeInt64(wfActInstId);
		writer.writeDateTime(wfActInstInDate);
		writer.writeUTF(wfActName);
		writer.writeUTF(title);
		writer.writeUTF(typeName);
		writer.writeUTF(bigClassName);
		writer.writeUTF(smallClassName);
		writer.writeUTF(position);
		writer.writeUTF(desc);
		writer.writeUTF(taskDesc);
		writer.writeInt32(taskType);
		writer.writeDouble(absX);
		writer.writeDouble(absY);
		writer.writeUTF(districtName);
		writer.writeUTF(streetName);
		writer.writeUTF(communityName);
		writer.writeUTF(reporter);
		writer.writeDateTime(CreateDate);
		writer.writeUTF(c_limit_str);
		writer.writeUTF(c_limit_date);
		writer.writeUTF(ProjTaskDesc);
		writer.writeUTF(ProjProDeptDesc);
		writer.writeUTF(ProjSummary);
		writer.writeUTF(SourceName);
	}

	/**
	 * Returns only the title, so any display that calls toString shows it; a null title comes back
	 * as null.
	 */
	@Override
	public String toString()
	{
		return title;
	}

	/**
	 * Uses a fixed pattern of year-month-day followed by a 24-hour hour and minute.
	 */
	public String getWfActInstInDate()
	{
		String format = "yyyy-MM-dd HH:mm";
		return getWfActInstInDate(format);
	}

	/**
	 * Converts the DateTime to a java.util.Date and formats it with a new SimpleDateFormat on each
	 * call, in the default locale and time zone. An invalid pattern throws
	 * IllegalArgumentException, and a null wfActInstInDate throws NullPointerException.
	 */
	public String getWfActInstInDate(String format)
	{
		java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(format);
		return sdf1.format(wfActInstInDate.toJavaDate());
	}
}
