/*
 * Request parameters for check-in/out records: a check type and a begin/end time window. The wire
 * order is checkType, beginTime, endTime, which differs from the field declaration order, so edits
 * must follow the two methods, not the field list.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias(value="RO.GetCheckInOutPara")
public class GetCheckInOutPara extends BasePara {
	public DateTime beginTime;
	public DateTime endTime;
	public int checkType;

	public GetCheckInOutPara()
	{
		super();
		// -1 is the default when no type is chosen. Both times stay null until they are assigned
		// or read.
		checkType = -1;
	}

	@Override
	public void readData(IObjectBinaryReader reader)
	{
		this.checkType = reader.readInt32();
		this.beginTime = reader.readDateTime();
		this.endTime = reader.readDateTime();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer)
	{
		writer.writeInt32(this.checkType);
		writer.writeDateTime(this.beginTime);
		writer.writeDateTime(this.endTime);
	}

}
