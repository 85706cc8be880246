package ro;

import evratix.framework.system.DateTime;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * GPS轨迹点：投影坐标、经纬度、设备时间与定位时间
 */
@RemoteClassAlias("RO.GPSPoint")
public class GPSPoint implements IBinarySerializable {

        private static final long serialVersionUID = 1L;

        public double absX;
        public double absY;
        public double geoX;
        public double geoY;
        public DateTime dateTime;
        public DateTime dateTimeGPS;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                absX = reader.readDouble();
                absY = reader.readDouble();
                geoX = reader.readDouble();
                geoY = reader.readDouble();
                dateTime = reader.readDateTime();
                dateTimeGPS = reader.readDateTime();
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeDouble(absX);
                writer.writeDouble(absY);
                writer.writeDouble(geoX);
                writer.writeDouble(geoY);
                writer.writeDateTime(dateTime);
                writer.writeDateTime(dateTimeGPS);
        }
}
