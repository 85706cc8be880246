/*
 * Packs an event report into the binary stream: identifiers, category ids, location text, four
 * coordinates, attachments, department, grid and map data, and an integer list. readData takes
 * them back in the identical sequence. The fields from typeClassPosition through msList are never
 * written or read, so they keep their local values across a round trip.
 */
package ro;

import java.util.UUID;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportEventPara")
public class ReportEventPara extends BasePara 
{
	/**
	 * Each new instance gets a fresh random id, which readData then overwrites with the id from
	 * the stream.
	 */
	public UUID id = UUID.randomUUID();
	public UUID partID = UUID.fromString("00000000-0000-0000-0000-000000000000");
	public String partCode;

	public int probSource;
	public int typeId;
	public int bigClassId;
	public int smallClassId;
	public String position;
	public String description;
	public double geoX;
	public double geoY;
	public double absX;
	public double absY;
	public AttachInfoCollection attachs;
	public String deptName = "";
	public String gridCode;
	public int mapId;
	public String roadLevel;
	/**
	 * Created empty here, but readData replaces it with the decoded collection object.
	 */
	public IntegerCollection list=new IntegerCollection();
	public int typeClassPosition;
	public int smallClassPosition;
	public int bigClassPosition;
	public int roadlevelClassPosition;
	public String bigClassName;
	public String smallClassName;
	public String typeClassName;
	
	public MessageCollection msList = new MessageCollection();
	
	public ReportEventPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		// A read failure is printed and rethrown, so a partly read instance is not returned.
		try{
			id = reader.readGuid();
			
			partID = reader.readGuid();
			
			partCode = reader.readUTF();
			
			probSource = reader.readInt32();
			
			typeId = reader.readInt32();
			
			bigClassId = reader.readInt32();
			
			smallClassId = reader.readInt32();
			
			position = reader.readUTF();
			
			description = reader.readUTF();
			
			// The four coordinates are separate doubles read as geoX, geoY, absX, absY. Swapping
			// any two here or in writeData silently exchanges coordinates, since all have the same
			// width.
			geoX = reader.readDouble();
			
			geoY = reader.readDouble();
			
			absX = reader.readDouble();
			
			absY = reader.readDouble();

			attachs = (AttachInfoCollection)reader.readObject();
			
			deptName = reader.readUTF();
			
			gridCode = reader.readUTF();
			
			mapId = reader.readInt32();
			
			roadLevel = reader.readUTF();
			
			list = (IntegerCollection)reader.readObject();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeGuid(id);
		
		writer.writeGuid(partID);

		writer.writeUTF(partCode);
		
		writer.writeInt32(probSource);
		
		writer.writeInt32(typeId);
		
		writer.writeInt32(bigClassId);
		
		writer.writeInt32(smallClassId);
		
		writer.writeUTF(position);
		
		writer.writeUTF(description);
		
		writer.writeDouble(geoX);
		
		writer.writeDouble(geoY);

		writer.writeDouble(absX);
		
		writer.writeDouble(absY);
		
		writer.writeObject(attachs);
		
		writer.writeUTF(deptName);
		
		writer.writeUTF(gridCode);
		
		writer.writeInt32(mapId);
		
		writer.writeUTF(roadLevel);
		
		writer.writeObject(list);
		
	}



	
}
