package ro;

import java.io.Serializable;
import java.util.ArrayList;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Integer对象数组
 * 
 */
@RemoteClassAlias("RO.IntegerCollection")
public class IntegerCollection extends ArrayList<Integer> implements
                IBinarySerializable, Serializable {

        /**
         * This is only scratch for the loop bounds and is overwritten on each read or write.
         */
        private int length;

        /**
         * Appends the items to whatever the list already holds rather than replacing it. An Int32
         * count comes first, then that many Int32 values.
         */
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                this.length = reader.readInt32();
                for (int i = 0; i < length; i++) {
                        this.add(reader.readInt32());
                }
        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                // Writes the size first so the reader knows how many Int32 values follow.
                this.length = this.size();
                writer.writeInt32(length);
                for (int i = 0; i < length; i++) {
                        writer.writeInt32(this.get(i));
                }
        }

}
