package ro;

import java.io.Serializable;
import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds AttachInfo objects, serialized as an Int32 count and each item as a nested object.
 */
@RemoteClassAlias("RO.AttachInfoCollection")
public class AttachInfoCollection extends Vector<AttachInfo> implements Serializable,
                IBinarySerializable {

        private static final long serialVersionUID = 1L;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                int length = reader.readInt32();
                for (int i = 0; i < length; i++) {
                        this.add((AttachInfo) reader.readObject());
                }
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeInt32(this.size());
                for (int i = 0; i < this.size(); i++) {
                        writer.writeObject(this.get(i));
                }
        }

        /**
         * Deletes the local files of the attachments (http URLs are already on the server).
         */
        public void clearFiles() {
                for (int i = 0; i < this.size(); i++) {
                        String uri = this.get(i).uri;
                        if (uri != null && !uri.startsWith("http")) {
                                new java.io.File(uri).delete();
                        }
                }
        }
}
