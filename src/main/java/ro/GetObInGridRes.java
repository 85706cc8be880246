/*
 * Response wrapping one ObInGridCollection object, which is the only value writeData writes and
 * readData reads.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetObInGridRes")
public class GetObInGridRes extends BaseRes {
    /**
     * Datas starts empty. A failed read prints the trace and rethrows.
     */
    public ObInGridCollection Datas = new ObInGridCollection();
    @Override
    public void readData(IObjectBinaryReader reader) {
        try {
            // A ClassCastException from this cast is caught together with any reader error, so it
            // also reaches the caller unchecked.
            Datas = (ObInGridCollection)reader.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(Datas);
    }
}
