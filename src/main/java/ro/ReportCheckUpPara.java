/*
 * Serializes a check-up report: an id, an attachment collection, text and a pair of coordinates,
 * written and read back in that same order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportCheckUpPara")
public class ReportCheckUpPara extends BasePara 
{
	public long spotChkId = 0l;
	/**
	 * Starts null, unlike the id, so writeObject receives null unless a caller assigns a
	 * collection first.
	 */
	public AttachInfoCollection attachs;
	
	public String content;
	
	public double absX;
	
	public double absY;
	
	public ReportCheckUpPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		spotChkId = reader.readInt64();
		
		attachs = (AttachInfoCollection)reader.readObject();
		
		content = reader.readUTF();
		
		absX = reader.readDouble();
		
		absY = reader.readDouble();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt64(spotChkId);
		
		writer.writeObject(attachs);
		
		writer.writeUTF(content);
		
		writer.writeDouble(absX);
		
		writer.writeDouble(absY);
	}
}
