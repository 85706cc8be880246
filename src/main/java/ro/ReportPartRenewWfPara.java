/*
 * Serializes the workflow side of a part renewal: code and title strings, seven 32-bit area,
 * department, source and method ids, a 64-bit event id and a description, read back in the order
 * written.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportPartRenewWfPara")
public class ReportPartRenewWfPara extends BasePara 
{
	
	public String Code; //部件标示码
	public String Title; //部件名称
	public int DistrictID; //区域id
	public int StreetID;  //街道id
	public int CommunityID;  //社区id
	public int GridID;  //网格id
	public int SrcID; //数据来源id
	public int Method; //事件处理方式
	/**
	 * CustomWgID is declared after SrcID and Method, but in both methods it travels before them,
	 * right after GridID. Keep that stream order when editing.
	 */
	public int CustomWgID;//局办部门id
	public long EvtID; //事件id
	public String Desc; //描述
	
	
	public ReportPartRenewWfPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		 
		Code=reader.readUTF();
		Title=reader.readUTF(); 
		DistrictID=reader.readInt32();
		StreetID=reader.readInt32();
		CommunityID=reader.readInt32(); 
		GridID=reader.readInt32();
		CustomWgID=reader.readInt32();
		SrcID=reader.readInt32();
		Method=reader.readInt32();
		EvtID=reader.readInt64();
		Desc=reader.readUTF();
		 
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		
		writer.writeUTF(Code);
		writer.writeUTF(Title);
		writer.writeInt32(DistrictID);
		writer.writeInt32(StreetID);
		writer.writeInt32(CommunityID);
		writer.writeInt32(GridID);
		writer.writeInt32(CustomWgID);
		writer.writeInt32(SrcID);
		writer.writeInt32(Method);
		writer.writeInt64(EvtID);
		writer.writeUTF(Desc);  
	}
}
