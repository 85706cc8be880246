/*
 * A vector of NextActReceiveInfo entries under alias RO.NextActReceiveInfoCollection. It is
 * serialized as a 32-bit count followed by each entry as a nested object, and the count prefix
 * tells the reader how many objects follow.
 */
package ro;

import java.io.Serializable;
import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 下一环节列表集合
 * 
 */
@RemoteClassAlias("RO.NextActReceiveInfoCollection")
public class NextActReceiveInfoCollection extends
                Vector<NextActReceiveInfo> implements Serializable,
                IBinarySerializable {

        /**
         * Appends each item to the current contents. If the read fails, the trace is printed and
         * the failure is rethrown as an unchecked exception.
         */
        @Override
        public void readObjectData(IObjectBinaryReader reader) {
            	try {
	                int length = reader.readInt32();
	                for (int idx = 0; idx < length; ++idx) {
	                        // A nested object of another type fails this cast and is caught by the
	                        // same handler.
	                        this.add((NextActReceiveInfo) reader.readObject());
	                }
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}

        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                // An empty collection writes just the count 0, and reading that back adds nothing.
                int len = this.size();
                writer.writeInt32(len);
                for (int i = 0; i < len; i++) {
                        writer.writeObject(this.get(i));
                }

        }

}
