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
        // A read error is printed and rethrown. recordCount and dataList are only updated together,
        // once both values have been read.
        try {
            int count = reader.readInt32();
            SpotChkInfoCollection list = (SpotChkInfoCollection) reader.readObject();
            recordCount = count;
            dataList = list;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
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
