package ro;

import java.util.UUID;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds GPSPoint objects of one session: its passportId goes before the items.
 */
@RemoteClassAlias("RO.GPSPointCollection")
public class GPSPointCollection extends ObjectCollection<GPSPoint> {

        private static final long serialVersionUID = 1L;

        public UUID passportId;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                passportId = reader.readGuid();
                super.readObjectData(reader);
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeGuid(passportId);
                super.writeObjectData(writer);
        }
}
