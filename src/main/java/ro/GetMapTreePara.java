/*
 * Parameters for fetching one level of a map tree: tree type, parent id and an X/Y point. The two
 * ints go on the wire before the two doubles, and readData reads them back in the same order. Any
 * read failure is wrapped in RuntimeException.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetMapTreePara")
public class GetMapTreePara extends BasePara 
{
    /**
     * 查询树的类型
     */
    public int dataType;
    
    /**
     * 查询的父ID
     */
    public int parentId;
    
    public double absX;
    
    public double absY;
    
    
    public GetMapTreePara()
    {
        super();
        // dataType and parentId both default to 1. absX and absY stay 0.0 until set.
        dataType = 1;
        parentId = 1;
    }

    @Override
    public void readData(IObjectBinaryReader reader)
    {
    	try 
    	{
    		this.dataType = reader.readInt32();
    		this.parentId = reader.readInt32();
    		this.absX = reader.readDouble();
            this.absY = reader.readDouble();
		}
    	catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
    }


	@Override
	public void writeData(IObjectBinaryWriter writer) 
	{
		writer.writeInt32(this.dataType);
		writer.writeInt32(this.parentId);
		writer.writeDouble(this.absX);
		writer.writeDouble(this.absY);
	}
    
    
}
