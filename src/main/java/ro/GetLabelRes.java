/*
 * Response returning an int endDotype and a message collection, serialized in that order. readData
 * prints the stack trace of any reader failure and rethrows it wrapped. If the collection read
 * fails, endDotype has already been replaced.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetLabelRes")
public class GetLabelRes extends BaseRes {
    public int endDotype;
    public MessageCollection datas;

    public GetLabelRes() 
    {
        // The empty collection lets a new response be written before datas is assigned.
        this.datas = new MessageCollection();
    }

    @Override
	public void readData (IObjectBinaryReader reader) {
        try {
        	this.endDotype = reader.readInt32 ();
            this.datas = (MessageCollection) reader.readObject ();
    	} catch (Exception ex) {
            ex.printStackTrace ();
            throw new RuntimeException(ex);
        }
	}

    @Override
	public void writeData (IObjectBinaryWriter writer) {
    	writer.writeInt32(this.endDotype);
        writer.writeObject (this.datas);
	}
}
