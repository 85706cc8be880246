/*
 * Handover message under alias RO.MutualHandsPara, sent as the current battery level, the battery
 * total, a GPS switch flag and a collection of GPS points. On the wire these are two int32 values,
 * a boolean and one nested object, in that order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 交接报文发送对象
 * 
 */
@RemoteClassAlias("RO.MutualHandsPara")
public class MutualHandsPara extends BasePara {
        /**
         * 电池电量(有效值：0-100)
         */
        public int batteryCurrent = -1;
        
        /**
         * 电池总量(有效值：0-100)
         */
        public int batteryTotal = 100;

        /***
         * GPS开关 名称：gpsSwitch
         */
        public Boolean gpsSwitch = true;

        /**
         * GPS集合 名称：gpsList集合
         */
        public GPSPointCollection2 gpsList = new GPSPointCollection2();

        @Override
        public void readData(IObjectBinaryReader reader) {
                // batteryCurrent starts at -1, outside its 0-100 range, until this read replaces
                // it.
                this.batteryCurrent = reader.readInt32();
                this.batteryTotal = reader.readInt32();
                this.gpsSwitch = reader.readBoolean();
                this.gpsList = (GPSPointCollection2) reader.readObject();
        }

        @Override
        public void writeData(IObjectBinaryWriter writer) {
            writer.writeInt32(this.batteryCurrent);
            writer.writeInt32(this.batteryTotal);
                // gpsSwitch is a boxed Boolean that is unboxed here, so a null value throws
                // NullPointerException before the GPS list is written.
                writer.writeBoolean(this.gpsSwitch);
                writer.writeObject(this.gpsList);

        }

}
