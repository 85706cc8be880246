/*
 * Sends a collection of longs as one nested object; readData replaces the field with whatever
 * readObject decodes.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.SendManageCasePara")
public class SendManageCasePara extends BasePara 
{
	//发案Id集合
	public LongsCollection data;
	
	public SendManageCasePara()
	{
		// Filled in the constructor so a new instance writes an empty collection rather than null.
		data = new LongsCollection();
	}

	@Override
	public void readData(IObjectBinaryReader reader) 
	{

		this.data = (LongsCollection)reader.readObject();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) 
	{
		writer.writeObject(this.data);
		
	}
	
}
