/*
 * Reply to an event report carrying a 64-bit event id followed by a UTF title; readData and
 * writeData handle the two in that order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportEventRes")
public class ReportEventRes extends BaseRes 
{
	public long eventId;
	
	public String eventTitle;
	
	public ReportEventRes()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		eventId = reader.readInt64();
	
		eventTitle = reader.readUTF();
		
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt64(eventId);
	
		writer.writeUTF(eventTitle);
	}

	
}
