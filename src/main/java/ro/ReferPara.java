/*
 * Carries a request's fields to and from the binary stream. writeData puts them out one by one,
 * and readData takes them back in the same sequence, so each value lands in the right field only
 * while both methods keep the same order and widths. Fields with no value at construction keep
 * Java defaults until readData runs.
 */
package ro;

import java.util.UUID;

import evratix.android.framework.utils.UUIDUtils;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReferPara")
public class ReferPara extends BasePara 
{
	public long evtId;
	
	public long workflowInstanceId ;
	
	public long currentActInstId;
	
	public UUID nextActivityIdentifier = UUIDUtils.getUUIDEmpty();
	
	public int targetId;
	
	public String content = "";
	
	public int targetType;
	
	/**
	 * Unlike content, applyDate and sendContent, this field and applyTimeType start as null and
	 * reach writeUTF unchanged unless a caller sets them.
	 */
	public String applyTiemTyepName;
	
	public String applyTimeType;
	
	public String applyDate = "";
	
	public int deptId;
	
	public AttachInfoCollection attachs = new AttachInfoCollection();
	
	public String  sendContent= "";
	
	public int wfType,applyType,sendType;

	public ReferPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		// A read failure is printed and rethrown, so a partly read instance is not returned as valid.
		try{
			
			evtId = reader.readInt64();
			
			workflowInstanceId = reader.readInt64();
			
			currentActInstId = reader.readInt64();
			
			nextActivityIdentifier = reader.readGuid();
			
			targetId = reader.readInt32();
			
			content = reader.readUTF();
			
			targetType = reader.readInt32();
			
			applyTiemTyepName = reader.readUTF();
			
			applyTimeType = reader.readUTF();
			
			applyDate = reader.readUTF();
			
			deptId = reader.readInt32();
			
			// The collection created at construction is discarded here and replaced by whatever
			// object the reader decodes.
			attachs = (AttachInfoCollection)reader.readObject();
			
			sendContent = reader.readUTF();
			
			wfType = reader.readInt32();
			
			applyType = reader.readInt32();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		// Any change here must be mirrored in readData, because readData takes fields back purely
		// by their position in this sequence.
		writer.writeInt64(evtId);
		
		writer.writeInt64(workflowInstanceId);
		
		writer.writeInt64(currentActInstId);
		
		writer.writeGuid(nextActivityIdentifier);
		
		writer.writeInt32(targetId);
		
		writer.writeUTF(content);
	
		writer.writeInt32(targetType);
		
		writer.writeUTF(applyTiemTyepName);
		
		writer.writeUTF(applyTimeType);

		writer.writeUTF(applyDate);
		
		writer.writeInt32(deptId);
		
		writer.writeObject(attachs);
		
		writer.writeUTF(sendContent);
		
		writer.writeInt32(wfType);
		
		writer.writeInt32(applyType);
	}
}
