/*
 * Response describing one event in detail: ids, workflow step, classification, text, map
 * coordinates, place names, reporter, time-limit strings, project text and attachments. writeData
 * emits all 26 fields, and readData reads them in the same sequence. That sequence has nothing to
 * do with the alphabetical field declarations, so the read and write lists are the reference and
 * must be edited together. A type or position change in one method misaligns every later field in
 * the other.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias(value="RO.GetEvtDetailRes")
public class GetEvtDetailRes extends BaseRes {
	public double AbsX;
	public double AbsY;
	public AttachInfoCollection Attachs;
	public String ClassBigName;
	public String ClassSmallName;
	public String ClassTypeName;
	public DateTime CreateDate;
	public String Desc;
	public long ID;
	public String MapCommunityName;
	public String MapDistrictName;
	public String MapStreetName;
	public String Position;
	public String ProjProDeptDesc;
	public String ProjSummary;
	public String ProjTaskDesc;
	public String Reporter;
	public String SourceName;
	public String TaskDesc;

	public int TaskType;
	public String Title;
	public long WFActInstId;
	public DateTime WFActInstInDate;
	public String WFActName;

	public String c_limit_str;
	public String c_limit_date;

	/**
	 * Only the two limit strings get defaults. The other String, DateTime and collection fields
	 * stay null until readData fills them or a caller sets them.
	 */
	public GetEvtDetailRes() {
		this.c_limit_str = "";
		this.c_limit_date = "";
	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		try {
			// The event id and the workflow activity instance id come first as 64-bit values,
			// ahead of the activity's in-date and name.
			this.ID = reader.readInt64();
			this.WFActInstId = reader.readInt64();
			this.WFActInstInDate = reader.readDateTime();
			this.WFActName = reader.readUTF();
			this.Title = reader.readUTF();
			this.ClassTypeName = reader.readUTF();
			this.ClassBigName = reader.readUTF();
			this.ClassSmallName = reader.readUTF();
			this.Position = reader.readUTF();
			this.Desc = reader.readUTF();
			this.TaskDesc = reader.readUTF();
			// TaskType is the only 32-bit int in the sequence. It sits between TaskDesc and the
			// two coordinates, and reading it with another width would misalign every later field.
			this.TaskType = reader.readInt32();
			// The coordinates are read as doubles, X then Y. Swapping the two reads would
			// transpose the position without any error.
			this.AbsX = reader.readDouble();
			this.AbsY = reader.readDouble();
			this.MapDistrictName = reader.readUTF();
			this.MapStreetName = reader.readUTF();
			this.MapCommunityName = reader.readUTF();
			this.Reporter = reader.readUTF();
			this.CreateDate = reader.readDateTime();
			this.c_limit_str = reader.readUTF();
			this.c_limit_date = reader.readUTF();
			this.ProjTaskDesc = reader.readUTF();
			this.ProjProDeptDesc = reader.readUTF();
			this.ProjSummary = reader.readUTF();
			this.SourceName = reader.readUTF();
			// The attachment collection is the final item. The cast must match the object
			// writeData placed there.
			this.Attachs = (AttachInfoCollection) reader.readObject();
		} catch (Exception ex) {
			// On failure the trace is printed and rethrown, so a partly filled detail is not
			// returned.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeInt64(this.ID);
		writer.writeInt64(this.WFActInstId);
		writer.writeDateTime(this.WFActInstInDate);
		writer.writeUTF(this.WFActName);
		writer.writeUTF(this.Title);
		writer.writeUTF(this.ClassTypeName);
		writer.writeUTF(this.ClassBigName);
		writer.writeUTF(this.ClassSmallName);
		writer.writeUTF(this.Position);
		writer.writeUTF(this.Desc);
		writer.writeUTF(this.TaskDesc);
		writer.writeInt32(this.TaskType);
		writer.writeDouble(this.AbsX);
		writer.writeDouble(this.AbsY);
		writer.writeUTF(this.MapDistrictName);
		writer.writeUTF(this.MapStreetName);
		writer.writeUTF(this.MapCommunityName);
		writer.writeUTF(this.Reporter);
		writer.writeDateTime(this.CreateDate);
		writer.writeUTF(this.c_limit_str);
		writer.writeUTF(this.c_limit_date);
		writer.writeUTF(this.ProjTaskDesc);
		writer.writeUTF(this.ProjProDeptDesc);
		writer.writeUTF(this.ProjSummary);
		writer.writeUTF(this.SourceName);
		writer.writeObject(this.Attachs);
	}

}
