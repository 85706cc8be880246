/*
 * Returns a search result as one CaseSearchInfo, a collection of them and two counts, written in
 * that order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.CaseSearchRes")
public class CaseSearchRes extends BaseRes{
    /**
     * 数据
     */
    public CaseSearchInfo data=null;
    /**
     * 数据集合
     */
    public CaseSearchInfoCollection dataValue=new CaseSearchInfoCollection();
    /**
     * 查询总数
     */
    public int recordCount;
    public int alltal;
    /**
     * taskType is not read or written by these methods, so after readData it keeps its initial 0
     * unless something sets it.
     */
    public int taskType=0;
    @Override
    public void readData(IObjectBinaryReader reader) {
        // Both objects use the generic object path, and each cast must match the type that
        // writeData put in that slot.
        this.data=(CaseSearchInfo)reader.readObject();
        this.dataValue=(CaseSearchInfoCollection)reader.readObject();
        this.recordCount=reader.readInt32();
        this.alltal=reader.readInt32();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeObject(this.data);
        writer.writeObject(this.dataValue);
        writer.writeInt32(this.recordCount);
        writer.writeInt32(this.alltal);
    }

}
