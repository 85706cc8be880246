package ro;

import java.io.Serializable;
import java.util.UUID;
import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds GPSPoint objects of one session, serialized as its passportId, an Int32 count and each item as a nested object.
 */
@RemoteClassAlias("RO.GPSPointCollection")
public class GPSPointCollection extends Vector<GPSPoint> implements Serializable,
                IBinarySerializable {

        private static final long serialVersionUID = 1L;

        public UUID passportId;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                passportId = reader.readGuid();
                int length = reader.readInt32();
                for (int i = 0; i < length; i++) {
                        this.add((GPSPoint) reader.readObject());
                }
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeGuid(passportId);
                writer.writeInt32(this.size());
                for (int i = 0; i < this.size(); i++) {
                        writer.writeObject(this.get(i));
                }
        }
}
