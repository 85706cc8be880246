/*
 * Response whose whole payload is one TypeInfoCollection. types has no initializer, so it stays
 * null until read; a stream object of another type fails the cast with ClassCastException.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetTypeInfoRes")
public class GetTypeInfoRes extends BaseRes {
    public TypeInfoCollection types;
    @Override
    public void readData(IObjectBinaryReader reader) {
       types = (TypeInfoCollection)reader.readObject();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(types);
    }
}
