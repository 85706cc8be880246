/*
 * Reply type with empty readData and writeData, so it adds nothing to the stream and its reads
 * consume nothing.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportCheckUpRes")
public class ReportCheckUpRes extends BaseRes
{


	@Override
	public void readData(IObjectBinaryReader reader) {
		
	
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		
	}

	
}
