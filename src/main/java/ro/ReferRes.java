/*
 * Reply type whose readData and writeData are both empty, so it puts no fields of its own into the
 * stream and reads none back.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReferRes")
public class ReferRes extends BaseRes 
{	


	@Override
	public void readData(IObjectBinaryReader reader) {
	
		
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		
	}
}
