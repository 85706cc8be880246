/*
 * Response holding a total record count and a collection of business type entries, serialized as
 * the count and then the collection. readData must keep that order. The constructor supplies an
 * empty collection, so a new response can be written without a null list.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetBZTypeInfoRes")
public class GetBZTypeInfoRes extends BaseRes {

	public int recordCount;  //总记录数
    public BZTypeInfoCollection dataList; //业务分类数据集合
    
    
    public GetBZTypeInfoRes() 
    {
        this.dataList = new BZTypeInfoCollection();
    }

    @Override
    public void readData (IObjectBinaryReader reader) {
        try {
            // The count comes first on the wire, ahead of the collection, matching writeData.
            this.recordCount = reader.readInt32 ();
            this.dataList = (BZTypeInfoCollection) reader.readObject ();
        } catch (Exception ex) {
            throw new RuntimeException (ex);
        }
    }

    @Override
    public void writeData (IObjectBinaryWriter writer) {
        writer.writeInt32 (this.recordCount);
        writer.writeObject (this.dataList);
    }
}
