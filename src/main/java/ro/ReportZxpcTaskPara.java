/*
 * Serializes an inspection task entry: task and class ids, part GUID and code, position,
 * description and summary text, four coordinates, two counters and attachments, read back in the
 * order written. The display fields from typeClassPosition on are outside the stream. readData
 * leaves them untouched, so a new instance keeps its zeros, empty strings and false.
 */
package ro;

import java.util.UUID;

import evratix.android.framework.utils.UUIDUtils;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportZxpcTaskPara")
public class ReportZxpcTaskPara extends BasePara 
{
	public int taskId;
	public int typeId;
	public int bigClassId;	
	public int smallClassId;
	public UUID partId = UUIDUtils.getUUIDEmpty();
	public String partCode;
	public String position;
	public String desc;
	public String summary;
	public double geoX;
	public double geoY;
	public double absX;
	public double absY;
	public int count = 0;
	public int sbjZt = 0;
	/**
	 * Created empty, so writeData on a new instance has a collection to write; readData swaps in
	 * the decoded one.
	 */
	public AttachInfoCollection attachs = new AttachInfoCollection();
	
	//用于前台显示数据 客户端不添加
	public int typeClassPosition;
	public int smallClassPosition;
	public int bigClassPosition;	
	public String typeName = "";
	public String bigClassName = "";
	public String smallClassName = "";
	public boolean isChecked = false;
	
	public ReportZxpcTaskPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		// A read failure is rethrown unchecked, so a partly read object is never returned.
		try{
			taskId = reader.readInt32();
			
			typeId = reader.readInt32();
			
			bigClassId = reader.readInt32();
			
			smallClassId = reader.readInt32();
			
			partId = reader.readGuid();
			
			partCode = reader.readUTF();
			
			position = reader.readUTF();
			
			desc = reader.readUTF();
			
			summary = reader.readUTF();
			
			geoX = reader.readDouble();
			
			geoY = reader.readDouble();
			
			absX = reader.readDouble();
			
			absY = reader.readDouble();
			
			count = reader.readInt32();
			
			sbjZt = reader.readInt32();
			
			attachs = (AttachInfoCollection)reader.readObject();
		}catch(Exception e){
			// Unlike the ReferPara and ReportEventPara readers, nothing is printed here; the cause
			// travels only inside the RuntimeException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt32(taskId);
		
		writer.writeInt32(typeId);
		
		writer.writeInt32(bigClassId);
		
		writer.writeInt32(smallClassId);
		
		writer.writeGuid(partId);
	
		writer.writeUTF(partCode);
		
		writer.writeUTF(position);
		
		writer.writeUTF(desc);
		
		writer.writeUTF(summary);

		writer.writeDouble(geoX);
		
		writer.writeDouble(geoY);
		
		writer.writeDouble(absX);
		
		writer.writeDouble(absY);
		
		writer.writeInt32(count);
		
		writer.writeInt32(sbjZt);
		
		writer.writeObject(attachs);
	}
}
