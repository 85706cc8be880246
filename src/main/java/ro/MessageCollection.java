/*
 * Holds Message objects in a vector, serialized as a 32-bit count followed by each message as a
 * nested object. It also offers lookups that edit or remove the first message matching a key.
 * updateMsg and remove match on the UUID dataId, and updateMsgId matches on the numeric id. Each
 * of them stops at the first match and does nothing when nothing matches.
 */
package ro;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.UUID;
import java.util.Vector;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias("RO.MessageCollection")
public class MessageCollection extends Vector<Message> implements Serializable,
                IBinarySerializable {

        /**
         * Count from the last read or write, used only as the loop bound inside those calls.
         */
        private int length;

        public MessageCollection() {
                super();
        }

        @Override
        public void readObjectData(IObjectBinaryReader reader) {
                // Appends to the current contents. Each nested object is cast to Message, so an
                // object of another type throws ClassCastException.
                length = reader.readInt32();
                for (int i = 0; i < length; i++) {
                        this.add((Message) reader.readObject());
                }

        }

        @Override
        public void writeObjectData(IObjectBinaryWriter writer) {
                length = this.size();
                writer.writeInt32(length);
                for (int i = 0; i < length; i++) {
                        writer.writeObject(this.get(i));
                }

        }

        /**
         * Calls equals on each stored message's dataId. A stored message with a null dataId
         * therefore throws NullPointerException when the loop reaches it, while a null argument
         * simply matches nothing.
         */
        public void updateMsg(UUID dataId, String body) {
                Enumeration<Message> elements = this.elements();

                for (Enumeration<Message> enu = elements; enu.hasMoreElements();) {
                        Message message = enu.nextElement();
                        // dataId存在东西
                        if (message.dataId.equals(dataId)) {
                                // 找到这个dataId 把主体给修改
                                message.body = body;
                                // Stopping at the first hit means that a later message with the
                                // same dataId keeps its old body.
                                break;
                        }
                }
        }

        /**
         * dataId is a primitive long, so the == test compares values.
         */
        public void updateMsgId(long dataId, String body) {
                Enumeration<Message> elements = this.elements();

                for (Enumeration<Message> enu = elements; enu.hasMoreElements();) {
                        Message message = enu.nextElement();
                        // dataId存在东西
                        if (message.id == dataId) {
                                // 找到这个dataId 把主体给修改
                                message.body = body;
                                break;
                        }
                }
        }

        /**
         * Overloads rather than overrides Vector.remove, because the parameter is a UUID. The
         * inner this.remove(message) resolves to Vector's remove(Object) and removes the first
         * element equal to that message.
         */
        public void remove(UUID dataId) {

                Enumeration<Message> elements = this.elements();

                for (Enumeration<Message> enu = elements; enu.hasMoreElements();) {
                        Message message = enu.nextElement();
                        // dataId存在东西
                        if (message.dataId.equals(dataId)) {
                                // 找到这个dataId 将其移除
                                this.remove(message);
                                // The loop exits right after the removal, so the enumeration is
                                // not advanced over the elements that shifted down.
                                break;
                        }
                }
        }

}
