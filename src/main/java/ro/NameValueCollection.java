/*
 * A vector of NameValue entries serialized as a 32-bit count followed by each entry as a nested
 * object, with a helper that builds an entry from a type label and a name and appends it.
 */
package ro;

import java.io.Serializable;
import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.NameValueCollection")
public class NameValueCollection extends Vector<NameValue> implements
                Serializable, IBinarySerializable {

        public NameValueCollection() {
                super();
        }

        /**
         * Appends to the current contents. A failed read is rethrown as an unchecked exception.
         */
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                try {
                        int length = reader.readInt32();
                        for (int idx = 0; idx < length; ++idx) {
                                // Each object is cast to NameValue, so an object of another type
                                // ends in the wrapped exception.
                                this.add((NameValue) reader.readObject());
                        }
                } catch (Exception ex) {
                        throw new RuntimeException(ex);
                }

        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                // The size is taken once before the loop, so the count prefix matches the number
                // of objects written.
                int len = this.size();
                writer.writeInt32(len);
                for (int i = 0; i < len; i++) {
                        writer.writeObject(this.get(i));
                }

        }

        /**
         * Sets only typeLable and name on a new NameValue and appends it. Duplicates are not
         * checked.
         */
        public void addItem(int typeLable, String name) {
                NameValue obj = new NameValue();
                obj.typeLable = typeLable;
                obj.name = name;
                this.add(obj);

        }

}
