/*
 * Reply to a task action: a 64-bit activity instance id, then a 32-bit result type, read and
 * written in that order by the two methods.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportMyTaskRes")
public class ReportMyTaskRes extends BaseRes 
{
	public long currentActInstID;
	
	public int resultType;
	
	public ReportMyTaskRes()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		currentActInstID = reader.readInt64();
		
		resultType = reader.readInt32();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt64(currentActInstID);
		writer.writeInt32(resultType);
	}
}
