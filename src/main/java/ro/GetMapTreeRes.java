/*
 * Response carrying a map tree collection plus a grid code, address, map name and map id. The
 * fields declared after the methods are still serialized: first the collection, then gridCode,
 * address, mapName and mapId in declaration order. readData has no try/catch, so reader exceptions
 * propagate unwrapped. The string fields start null until read.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetMapTreeRes")
public class GetMapTreeRes extends BaseRes 
{
    /// 返回实体树集合
    public MapTreeCollection datas;
    
    
    public GetMapTreeRes()
    {
        datas = new MapTreeCollection();
    }
    
    
    @Override
    public void readData(IObjectBinaryReader reader)
    {
    	// The cast requires the first serialized object to be a MapTreeCollection. Anything else
    	// raises ClassCastException before any string is read.
    	datas = (MapTreeCollection)reader.readObject();
        gridCode = reader.readUTF();
        address = reader.readUTF();
        mapName = reader.readUTF();
        mapId = reader.readInt32();
    }


    @Override
    public void writeData(IObjectBinaryWriter writer) 
    {
    	writer.writeObject(this.datas);
        writer.writeUTF(this.gridCode);
        writer.writeUTF(this.address);
        writer.writeUTF(this.mapName);
        writer.writeInt32(this.mapId);
    }
    
    // 只针对行政区划项有地址、网格编码
    public String gridCode;
    public String address;
    /**
     * 只针对部门项有地图相关属性
     */
    public String mapName;
    /**
     * 只针对部门项有地图相关属性
     */
    public int mapId;
}
