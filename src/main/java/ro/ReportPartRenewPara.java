/*
 * Serializes a part record: ids and class codes, area, code and name, four department code/name
 * pairs with date ranges for the third and fourth, state and date fields, descriptive strings,
 * four coordinates and attachments. readData and writeData walk the same 33-field sequence, so
 * each value is recovered by its position alone.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias("RO.ReportPartRenewPara")
public class ReportPartRenewPara extends BasePara 
{
	
	public long DataID; //部件id；
	public int BigClassID;
	public int SmallClassID;
	public String BgCode;
	public double Area;
	public String Code;
	public String Name;
	
	/**
	 * Only the third and fourth department pairs carry date ranges in the stream, each written as
	 * start then end right after its name.
	 */
	public String Deptcode1,DeptName1;//第一时限部门
	public String Deptcode2,DeptName2;//第二时限部门
	public String Deptcode3,DeptName3;//第三时限部门
	/**
	 * All six DateTime fields start at DateTime.MIN_VALUE, so a record with no dates set still
	 * writes that value for each one.
	 */
	public DateTime Enddate3Start=DateTime.MIN_VALUE;
	public DateTime  Enddate3End=DateTime.MIN_VALUE;
	public String Deptcode4,DeptName4;//第四时限部门
	public DateTime Enddate4Start=DateTime.MIN_VALUE;
	public DateTime Enddate4End=DateTime.MIN_VALUE;
	public String Position;
	public String Objstate; 
	public DateTime Ordate=DateTime.MIN_VALUE, Chdate=DateTime.MIN_VALUE; 
	public String Mapscale;
	public String  Datasource;
	public String  Remark;
	public String Spectype;
	public String Material;
	/**
	 * These four are boxed Double and writeData unboxes them. AbsX and AbsY must be set before
	 * writing, or a NullPointerException is thrown partway through the stream.
	 */
	public Double AbsX;
	public Double AbsY;
	public Double GeoX = 0.0;
	public Double GeoY = 0.0;
	
	public AttachInfoCollection Attachs;
	
	public ReportPartRenewPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		 
		DataID=reader.readInt64();
		BigClassID=reader.readInt32();
		SmallClassID=reader.readInt32(); 
		BgCode=reader.readUTF();
		Area=reader.readDouble();
		Code=reader.readUTF();
		Name=reader.readUTF();
		Deptcode1=reader.readUTF();
		DeptName1=reader.readUTF();
		Deptcode2=reader.readUTF();
		DeptName2=reader.readUTF();
		Deptcode3=reader.readUTF();
		DeptName3=reader.readUTF();
		Enddate3Start=reader.readDateTime();
		Enddate3End=reader.readDateTime();
		Deptcode4=reader.readUTF();
		DeptName4=reader.readUTF();
		Enddate4Start=reader.readDateTime();
		Enddate4End=reader.readDateTime();
		Position=reader.readUTF();
		Objstate=reader.readUTF();
		Ordate=reader.readDateTime();
		Chdate=reader.readDateTime();
		Mapscale=reader.readUTF();
		Datasource=reader.readUTF();
		Remark=reader.readUTF();
		Spectype=reader.readUTF();
		Material=reader.readUTF();
		// readDouble returns a primitive that autoboxes into the Double fields, so after a read
		// all four coordinates are non-null.
		AbsX=reader.readDouble();
		AbsY=reader.readDouble();
		GeoX=reader.readDouble();
		GeoY=reader.readDouble();
		Attachs = (AttachInfoCollection)reader.readObject();
		 
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		
		// Changing the position or width of any entry here shifts every later field for readData.
		// For example, inserting a string before Area would make readData consume the new string's
		// encoding as Area and misread everything after it.
		writer.writeInt64(DataID);
		writer.writeInt32(BigClassID);
		writer.writeInt32(SmallClassID);
		writer.writeUTF(BgCode);
		writer.writeDouble(Area);
		writer.writeUTF(Code);
		writer.writeUTF(Name);
		writer.writeUTF(Deptcode1);
		writer.writeUTF(DeptName1);
		writer.writeUTF(Deptcode2);
		writer.writeUTF(DeptName2);
		writer.writeUTF(Deptcode3);
		writer.writeUTF(DeptName3);
		writer.writeDateTime(Enddate3Start);
		writer.writeDateTime(Enddate3End);
		writer.writeUTF(Deptcode4);
		writer.writeUTF(DeptName4);
		writer.writeDateTime(Enddate4Start);
		writer.writeDateTime(Enddate4End);
		writer.writeUTF(Position);
		writer.writeUTF(Objstate);
		writer.writeDateTime(Ordate);
		writer.writeDateTime(Chdate);
		writer.writeUTF(Mapscale);
		writer.writeUTF(Datasource);
		writer.writeUTF(Remark);
		writer.writeUTF(Spectype);
		writer.writeUTF(Material);
		writer.writeDouble(AbsX);
		writer.writeDouble(AbsY);
		writer.writeDouble(GeoX);
		writer.writeDouble(GeoY);
		writer.writeObject(Attachs);
	}
}
