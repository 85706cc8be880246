/*
 * Request parameters carrying a battery level, a battery capacity and a GPS switch state,
 * serialized through the readData/writeData hooks of BasePara.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.UmUdpServiceHandsPara")
public class UmUdpServiceHandsPara extends BasePara {

    /**
     * These initial values hold only until readData runs; a successful read overwrites all three.
     */
    public int batteryCurrent = -1;//当前电量

    public int batteryTotal = 100;//总电量
    public boolean gpsSwitch = true;


    public UmUdpServiceHandsPara() {
    }

    /**
     * A failing read is logged and rethrown, so a partly read instance is not returned.
     */
    @Override
    public void readData(IObjectBinaryReader reader) {
        try {

            // Two int32 values followed by one boolean; writeData emits them in the same order and
            // widths.
            this.batteryCurrent = reader.readInt32();
            this.batteryTotal = reader.readInt32();
            this.gpsSwitch = reader.readBoolean();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeInt32(this.batteryCurrent);
        writer.writeInt32(this.batteryTotal);
        writer.writeBoolean(this.gpsSwitch);
    }


}
