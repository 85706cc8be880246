/*
 * Reply to a part renewal: a 64-bit renewal id followed by its UTF title, handled in that order by
 * both readData and writeData.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportPartRenewRes")
public class ReportPartRenewRes extends BaseRes 
{
	public long partRenewId;
	
	public String partRenewTitle;
	
	
	public ReportPartRenewRes()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		partRenewId = reader.readInt64();
	
		partRenewTitle = reader.readUTF();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt64(partRenewId);
		
		writer.writeUTF(partRenewTitle);
	}
}
