/*
 * Response with a collection of task entities and a record count. The collection is written before
 * the count, and readData reads them in the same order. A reader failure is wrapped in
 * RuntimeException.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetEvtRes")
public class GetEvtRes extends BaseRes {
	public GetMyTaskEntityCollection Datas;
	public int RecordCount;

	public GetEvtRes() {
		this.Datas = new GetMyTaskEntityCollection();
		this.RecordCount = 0;
	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		try { 
			// If the object read here is not a GetMyTaskEntityCollection, the cast throws before
			// RecordCount is read. RecordCount then keeps its previous value.
			this.Datas = (GetMyTaskEntityCollection) reader.readObject();
			this.RecordCount = reader.readInt32();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeObject(this.Datas);
		writer.writeInt32(this.RecordCount);
	}
	
}
