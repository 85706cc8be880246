/*
 * Reply type for adding or changing a BZTypeInfo; it declares no fields and its read and write
 * hooks are empty, so it adds no bytes of its own to the stream.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 应答：新增一个BZTypeInfo或更改一个BZTypeInfo
 */

@RemoteClassAlias("RO.UpdateBZTypeInfoRes")
public class UpdateBZTypeInfoRes extends BaseRes {


    public UpdateBZTypeInfoRes() {
    }

    @Override
    public void readData(IObjectBinaryReader reader) {
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
    }

}
