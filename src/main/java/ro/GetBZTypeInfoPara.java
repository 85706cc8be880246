/*
 * Request parameters for a paged lookup of business type information, filtered by big and small
 * type ids and names. writeData emits seven fields in a fixed order, and readData reads them back
 * in that order. typeName is neither written nor read, so it never crosses the stream.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetBZTypeInfoPara")
public class GetBZTypeInfoPara extends BasePara {
	
    public int bigTypeId;   //业务大类ID
    public int smallTypeId; //业务小类ID
    public String bigTypeName;  //业务大类名称
    public String smallTypeName;  //业务小类名称
    public int bzType;       //0:事件 1:设备
    public int pageIndex;   //当前页
    public int pageSize;    //分页大小
    public String typeName;
    

    public GetBZTypeInfoPara() 
    {
        super();
        this.bigTypeName = "";
        this.smallTypeName = "";
        // Defaults to 1, which the field comment marks as the device kind rather than the event
        // kind.
        this.bzType = 1;
        // Paging starts from 1 here, so the first page is pageIndex 1 with pageSize 10 records.
        this.pageIndex = 1;
        this.pageSize = 10;
        this.typeName = "";
    }



    @Override
    public void readData(IObjectBinaryReader reader) {
        try {
            this.bigTypeId = reader.readInt32();
            this.smallTypeId = reader.readInt32();
            this.bigTypeName = reader.readUTF();
            this.smallTypeName = reader.readUTF();
            this.bzType = reader.readInt32();
            this.pageIndex = reader.readInt32();
            this.pageSize = reader.readInt32();
        } catch (Exception ex) {
            // Any reader failure is wrapped as an unchecked exception, so callers need no checked
            // handling. Fields read before the failure keep their new values.
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    public void writeData (IObjectBinaryWriter writer) {
        writer.writeInt32(this.bigTypeId);
        writer.writeInt32(this.smallTypeId);
        writer.writeUTF(this.bigTypeName);
        writer.writeUTF(this.smallTypeName);
        writer.writeInt32(this.bzType);
        writer.writeInt32(this.pageIndex);
        writer.writeInt32(this.pageSize);
    }
    
    
}
