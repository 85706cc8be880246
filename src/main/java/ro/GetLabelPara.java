/*
 * Parameters for a label operation selected by doType (delete, insert, update or the default
 * query), carrying a department id, label id, name and description. The five fields are written
 * and read in declaration order. Reader exceptions propagate as thrown.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetLabelPara")
public class GetLabelPara extends BasePara {
	/**
	* 单位ID
	*/
	public int defaultDeptID;

	/**
	* doType:
	  0:删除
	  2:更新
	  1:插入
	 (-1:查询)
	*/
	public int doType;

	public int id;

	public String name;

	public String desc;

	public GetLabelPara() {
	    // -1 is the query case in doType's comment, so a new request defaults to a query.
	    this.doType = -1;
	    this.name = "";
	    this.desc = "";
	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		this.defaultDeptID = reader.readInt32();
		this.doType = reader.readInt32();
		this.id = reader.readInt32();
		this.name = reader.readUTF();
		this.desc = reader.readUTF();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
	    writer.writeInt32(this.defaultDeptID);
	    writer.writeInt32(this.doType);
	    writer.writeInt32(this.id);
	    writer.writeUTF(this.name);
	    writer.writeUTF(this.desc);
	}

	
}
