/*
 * Response carrying a NextActReceiveInfoCollection as its only payload, the same collection type
 * GetNextActReceiveInfoRes uses. writeData writes it as one object, and readData casts the object
 * it reads back to that type.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetTypeNameRes")
public class GetTypeNameRes extends BaseRes {
    public NextActReceiveInfoCollection listData;

    public GetTypeNameRes()
    {
        // listData starts empty. If the read throws, the trace is printed and rethrown.
        listData = new NextActReceiveInfoCollection();
    }

    @Override
    public void readData(IObjectBinaryReader reader) {
        try {
            // If the stream holds another type, the resulting ClassCastException is handled by the
            // same catch as reader errors.
            listData = (NextActReceiveInfoCollection)reader.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(listData);
    }
}
