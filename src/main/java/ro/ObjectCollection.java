package ro;

import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;

/**
 * Base of the collections of serializable objects: an Int32 count, then each item as a nested
 * object. Reading appends to what the collection holds.
 */
public abstract class ObjectCollection<E> extends Vector<E> implements IBinarySerializable {

        private static final long serialVersionUID = 1L;

        @SuppressWarnings("unchecked")
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                int length = reader.readInt32();
                for (int i = 0; i < length; i++) {
                        this.add((E) reader.readObject());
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
