/*
 * Response holding the receivers for the next activity as one serialized collection object. The
 * constructor supplies an empty collection, so a fresh instance has a non-null list. readData then
 * replaces it with whatever object the stream holds, and an object of the wrong type fails the
 * cast.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 获取可接收对象返回
 *
 */
@RemoteClassAlias("RO.GetNextActReceiveInfoRes")
public class GetNextActReceiveInfoRes extends BaseRes{
    public NextActReceiveInfoCollection listData;

    public GetNextActReceiveInfoRes()
    {
        listData = new NextActReceiveInfoCollection();
    }

    public void readData(IObjectBinaryReader reader)
    {
        listData = (NextActReceiveInfoCollection)reader.readObject();
    }

    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeObject(this.listData);
    }
}
