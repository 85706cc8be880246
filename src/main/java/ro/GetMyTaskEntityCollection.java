package ro;

import java.io.Serializable;
import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds GetMyTaskEntity objects, serialized as an Int32 count and each item as a nested object.
 */
@RemoteClassAlias("RO.GetMyTaskEntityCollection")
public class GetMyTaskEntityCollection extends Vector<GetMyTaskEntity> implements Serializable,
                IBinarySerializable {

        private static final long serialVersionUID = 1L;

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                int length = reader.readInt32();
                for (int i = 0; i < length; i++) {
                        this.add((GetMyTaskEntity) reader.readObject());
                }
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                writer.writeInt32(this.size());
                for (int i = 0; i < this.size(); i++) {
                        writer.writeObject(this.get(i));
                }
        }
}
