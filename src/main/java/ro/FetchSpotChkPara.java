package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

/**
 * 获取专项督办事件类
 */
@RemoteClassAlias("RO.FetchSpotChkPara")
public class FetchSpotChkPara extends BasePara{
	/**
	 * 获取类型
	 */
	public int fetchType = 0;
	/**
	 * 第几页
	 */	
	public int pageIndex = 1;
	/**
	 * 每页几条
	 */
	public int pageSize = 10;		
	/**
	 * 开始时间
	 */
	public DateTime beginDate = DateTime.MIN_VALUE;
	/**
	 * 结束日期
	 */
	public DateTime endDate = DateTime.MIN_VALUE;
	public int isReceive =0;
	/**
	 * 最近一次查询结果的最后一条信息的Index
	 */
	public int lastIndex =0;
	
	public String sendUserName;

	/*
	 * 读取数据
	 * @param reader 参数
	 */
	@Override
	public void readData(IObjectBinaryReader reader) {
		// Any read error is rethrown as an unchecked exception, so a partly read object is not used.
		try {
			this.fetchType	 	= reader.readInt32();
			this.pageIndex 		= reader.readInt32();
			this.pageSize  		= reader.readInt32();			
			// sendUserName sits between pageSize and beginDate on the wire, not in declaration
			// order. writeData uses the same position.
			this.sendUserName	= reader.readUTF();
			this.beginDate 		= reader.readDateTime();
			this.endDate		= reader.readDateTime();
			this.isReceive		= reader.readInt32();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/*
	 * 写入数据
	 * @param writer 参数
	 */
	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeInt32(this.fetchType);
		writer.writeInt32(this.pageIndex);
		writer.writeInt32(this.pageSize);
		writer.writeUTF(this.sendUserName);
		writer.writeDateTime(this.beginDate);
		writer.writeDateTime(this.endDate);
		writer.writeInt32(this.isReceive);
	}

}
