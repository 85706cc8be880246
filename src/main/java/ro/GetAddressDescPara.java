/*
 * Sends a point as both geographic coordinates (geoX, geoY) and planar coordinates (absX, absY),
 * plus a result type, serialized as four doubles and one Int32.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 根据坐标转换为街道小区描述
 */
@RemoteClassAlias("RO.GetAddressDescPara")
public class GetAddressDescPara extends BasePara{
	/**
	 * 经度
	 */
	public double geoX;
	/**
	 * 纬度 
	 */
	public double geoY;
	/**  
	 * 平面坐标系 
	 */
	public double absX; 
	/** 
	 * 平面坐标系 
	 */
	public double absY;
	/**
	 * 结果类型
	 */
	public int resultType=0;
	@Override
	public void readData(IObjectBinaryReader reader) {
		// The geographic pair is read first, then the planar pair, then resultType. For example,
		// the sequence geoX, geoY, absX, absY, 0 carries the default resultType.
		this.geoX=reader.readDouble();
		this.geoY=reader.readDouble();
		this.absX=reader.readDouble();
		this.absY=reader.readDouble();
		this.resultType=reader.readInt32();		
	}	
	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeDouble(this.geoX);
		writer.writeDouble(this.geoY);
		writer.writeDouble(this.absX);
		writer.writeDouble(this.absY);
		writer.writeInt32(this.resultType);
	}
}
