/*
 * Response holding a record count and a notebook collection, written as a 32-bit count followed by
 * the collection object and read back in that order. The constructor gives a zero count and an
 * empty collection, so an unread instance has no null list.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 获取领导批示返回
 *
 */
@RemoteClassAlias("RO.GetNotebookRes")
public class GetNotebookRes extends BaseRes {
    public int recoredCount;
    public NotebookCollection datas;

    public GetNotebookRes()
    {
        recoredCount = 0;
        datas = new NotebookCollection();
    }

    public void readData(IObjectBinaryReader reader)
    {
        recoredCount = reader.readInt32();
        datas = (NotebookCollection)reader.readObject();
    }

    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeInt32(this.recoredCount);
        writer.writeObject(datas);
    }
}
