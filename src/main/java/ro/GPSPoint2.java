package ro;

import evratix.framework.system.DateTime;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * GPS轨迹点，带速度、方向、卫星数与高程
 */
@RemoteClassAlias("RO.GPSPoint2")
public class GPSPoint2 implements IBinarySerializable {

        private static final long serialVersionUID = 1L;

        public double absX;
        public double absY;
        public double geoX;
        public double geoY;
        public DateTime pdaTime;
        public DateTime gpsDate;
        public float speed;
        public float bearing;
        public int satelliteCount;
        public double elevation;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                absX = reader.readDouble();
                absY = reader.readDouble();
                geoX = reader.readDouble();
                geoY = reader.readDouble();
                pdaTime = reader.readDateTime();
                gpsDate = reader.readDateTime();
                speed = reader.readSingle();
                bearing = reader.readSingle();
                satelliteCount = reader.readInt32();
                elevation = reader.readDouble();
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeDouble(absX);
                writer.writeDouble(absY);
                writer.writeDouble(geoX);
                writer.writeDouble(geoY);
                writer.writeDateTime(pdaTime);
                writer.writeDateTime(gpsDate);
                writer.writeSingle(speed);
                writer.writeSingle(bearing);
                writer.writeInt32(satelliteCount);
                writer.writeDouble(elevation);
        }
}
