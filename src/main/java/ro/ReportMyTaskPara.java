/*
 * Serializes a task action: current activity instance, next activity GUID, task id, situation,
 * attachments, task and action types, opinion, receiver details, coordinates, two text fields and
 * a change flag. Both methods use the same sequence, which differs from the order in which the
 * fields are declared.
 */
package ro;

import java.util.UUID;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.ReportMyTaskPara")
public class ReportMyTaskPara extends BasePara 
{
	public UUID nextActivityId=UUID.fromString("00000000-0000-0000-0000-000000000000");
	
	public long taskId;
	
	public long curWfActInstId;
	
	//1 TempSolved 2 Solved 3 UnSolved
	public int situation;
	
	public AttachInfoCollection attchs;
	
	//1 执法办案任务 2 绩效考评任务 3 言行规范任务 4日常巡查任务
	public int taskType;

	//15 办理 16 驳回  17 退单 20 完成 21 维护中 22 评价
	public int actionType = 15;
	
	public String opinion;
	
	/**
	 * dealType appears in neither readData nor writeData, so it never crosses the stream and stays
	 * at 0 unless set locally.
	 */
	public int dealType = 0;
	
	public double absX;
	
	public double absY;

	public int receiveObjectId;
	
	public String receiveObjectName;
	
	public int receiveTypeId;
	
	//执法办案
	public String desc;
	
	public String position;
	
	public boolean isChangetxt = false;
	
	public ReportMyTaskPara()
	{

	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		
		// A read failure is printed and rethrown, so a partly read instance is not returned.
		try{
			// The stream starts with curWfActInstId even though taskId is declared earlier;
			// declaration order has no bearing on the wire layout.
			curWfActInstId = reader.readInt64();
			
			nextActivityId = reader.readGuid();
			
			taskId = reader.readInt64();
			
			situation = reader.readInt32();
			
			attchs = (AttachInfoCollection)reader.readObject();
			
			taskType = reader.readInt32();
			
			actionType = reader.readInt32();
			
			opinion = reader.readUTF();
			
			receiveObjectId = reader.readInt32();
			
			receiveObjectName = reader.readUTF();
			
			receiveTypeId = reader.readInt32();
			
			absX = reader.readDouble();
			
			absY = reader.readDouble();
			
			desc = reader.readUTF();
			
			position = reader.readUTF();
			
			// The trailing boolean uses readBoolean, so writeData must end with writeBoolean for
			// the reader to stay aligned.
			isChangetxt = reader.readBoolean();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		
		writer.writeInt64(curWfActInstId);
		
		writer.writeGuid(nextActivityId);
		
		writer.writeInt64(taskId);
	
		writer.writeInt32(situation);
		
		writer.writeObject(attchs);
		
		writer.writeInt32(taskType);
		
		writer.writeInt32(actionType);
		
		writer.writeUTF(opinion);
		
		writer.writeInt32(receiveObjectId);
		
		writer.writeUTF(receiveObjectName);
		
		writer.writeInt32(receiveTypeId);
		
		writer.writeDouble(absX);
		
		writer.writeDouble(absY);
		
		writer.writeUTF(desc);
		
		writer.writeUTF(position);
		
		writer.writeBoolean(isChangetxt);
	}
}
