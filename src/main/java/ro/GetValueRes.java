package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.GetValueRes")
public class GetValueRes extends BaseRes
{
	/// <summary>
	/// 待办个数
	/// </summary>
	public int acceptCount = 0;

	/// <summary>
	/// 待签个数
	/// </summary>
	public int noAcceptCount = 0;

	/// <summary>
	/// 已办个数
	/// </summary>
	public int processedCount = 0;

	/**
	 * These four counters have no doc comments, but they are still part of the wire format.
	 */
	public int rejectCount = 0;
	public int toDoCount = 0;
	public int extendedCount = 0;
	public int rejectedCount = 0;
	public int doneCount = 0;


	/**
	 * All eight counters are read as 32-bit integers in declaration order, matching writeData. If
	 * a read throws, the failure is passed on to the caller as an unchecked exception.
	 */
	@Override
	public void readData(IObjectBinaryReader reader)
	{
		try {
			acceptCount = reader.readInt32();
			noAcceptCount = reader.readInt32();
			processedCount = reader.readInt32();
			rejectCount = reader.readInt32();
			toDoCount = reader.readInt32();
			extendedCount = reader.readInt32();
			rejectedCount = reader.readInt32();
			doneCount = reader.readInt32();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public void writeData(IObjectBinaryWriter writer)
	{
		writer.writeInt32(this.acceptCount);
		writer.writeInt32(this.noAcceptCount);
		writer.writeInt32(this.processedCount);
		writer.writeInt32(this.rejectCount);
		writer.writeInt32(this.toDoCount);
		writer.writeInt32(this.extendedCount);
		writer.writeInt32(this.rejectedCount);
		writer.writeInt32(this.doneCount);
	}
}
