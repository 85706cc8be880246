package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 获取专项督办事件类
 */
@RemoteClassAlias("RO.FetchSpotChkRes")
public class FetchSpotChkRes extends BaseRes {

    public int recordCount;

    public SpotChkInfoCollection dataList = new SpotChkInfoCollection();

    /**
     * 读取数据
     * 
     * @param reader
     */
    @Override
    public void readData(IObjectBinaryReader reader) {
        // A read error is printed and not rethrown. dataList then keeps its previous collection,
        // while recordCount may already hold the new value.
        try {
            recordCount = reader.readInt32();
            dataList = (SpotChkInfoCollection) reader.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入数据
     * 
     * @param writer
     */
    @Override
    public void writeData(IObjectBinaryWriter writer) {
        // The count goes before the list, and readData expects exactly this order.
        writer.writeInt32(recordCount);
        writer.writeObject(dataList);
    }
}
