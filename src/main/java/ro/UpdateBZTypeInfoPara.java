/*
 * Request parameter wrapping a single BZTypeInfo, which is sent as one nested object.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 新增或更新一个BZTypeInfo
 */
@RemoteClassAlias("RO.UpdateBZTypeInfoPara")
public class UpdateBZTypeInfoPara extends BasePara {


    public BZTypeInfo item;


    public UpdateBZTypeInfoPara() {
    }

    @Override
    public void readData(IObjectBinaryReader reader) {
        // The framework decodes the nested value and the cast requires a BZTypeInfo; any other
        // type raises ClassCastException.
        item = (BZTypeInfo) reader.readObject();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(item);
    }


}
