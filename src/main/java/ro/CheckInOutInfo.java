/*
 * Carries one attendance record made of a description, a DateTime and an X/Y position, and
 * serializes it as UTF, DateTime and two doubles in that order.
 */
package ro;

import java.io.Serializable;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

/**
 * RO.CheckInOutInfo
 */
@RemoteClassAlias("RO.CheckInOutInfo")
public class CheckInOutInfo implements IBinarySerializable, Serializable {
    /**
     * 具体考勤情况
     */
    public String checkDesc;
    /**
     * 考勤时间
     */
    public DateTime checkTime;
    /**
     * 考勤X
     */
    public double absX;
    /**
     * 考勤Y
     */
    public double absY;
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        this.checkDesc = reader.readUTF();
        // checkTime is read with the framework's DateTime reader, not as a string, so this slot
        // must use readDateTime and writeDateTime on both sides.
        this.checkTime = reader.readDateTime();
        // absX always comes before absY. Swapping them would transpose the coordinates without
        // raising any error.
        this.absX = reader.readDouble();
        this.absY = reader.readDouble();
    }

    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        writer.writeUTF(this.checkDesc);
        writer.writeDateTime(this.checkTime);
        writer.writeDouble(this.absX);
        writer.writeDouble(this.absY);

    }
}
