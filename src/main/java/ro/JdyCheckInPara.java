/*
 * Check-in request with text content, a photo id string and a coordinate pair. Both methods handle
 * the two strings first and then the two coordinates as single-precision floats, X before Y, so
 * the order must match on both sides.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.JdyCheckInPara")
public class JdyCheckInPara extends BasePara {
    /// <summary>
    /// 签到内容
    /// </summary>
    public String Content;
    /// <summary>
    /// 上传相片列表
    /// </summary>
    public String PhotoIds;
    /// <summary>
    /// 经度
    /// </summary>
    public float Location_X;
    /// <summary>
    /// 纬度
    /// </summary>
    public float Location_Y;

    @Override
    public void readData(IObjectBinaryReader reader)
    {
        this.Content = reader.readUTF();
        this.PhotoIds = reader.readUTF();
        // The coordinates travel as 32-bit floats, so only about seven significant digits of each
        // survive the round trip.
        this.Location_X = reader.readSingle();
        this.Location_Y = reader.readSingle();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer)
    {
        writer.writeUTF(this.Content);
        writer.writeUTF(this.PhotoIds);
        writer.writeSingle(this.Location_X);
        writer.writeSingle(this.Location_Y);	}
}
