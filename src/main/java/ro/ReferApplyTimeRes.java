/*
 * Reply to an application-time query: an event name, three time strings for creation, incident and
 * completion, and a nested ApplyTimeinfoCollection, read and written in that order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 申请时间查询返回对象
 * 
 */
@RemoteClassAlias("RO.ReferApplyTimeRes")
public class ReferApplyTimeRes extends BaseRes {

        /**
         * 事件名称
         */
        public String evtName = null;
        /**
         * 创建时间
         */
        public String startData;
        /**
         * 案发时间
         */
        public String inCaseData;
        /**
         * 办结时间
         */
        public String doData;
        /**
         * 申请时间
         */

        public ApplyTimeinfoCollection appleyTimeinfo = null;

        @Override
        public void readData(IObjectBinaryReader reader) {
    				evtName=reader.readUTF();
    				startData = reader.readUTF();
    				inCaseData = reader.readUTF();
    				doData = reader.readUTF();
	                // appleyTimeinfo starts as null. After a read it holds the stream's object,
	                // cast to ApplyTimeinfoCollection.
	                appleyTimeinfo=(ApplyTimeinfoCollection)reader.readObject();
        }

        @Override
        public void writeData(IObjectBinaryWriter writer) {
                writer.writeUTF(this.evtName);//默认为null
                writer.writeUTF(this.startData);
                writer.writeUTF(this.inCaseData);
                writer.writeUTF(this.doData);
                // Passes appleyTimeinfo to writeObject even while it is still its initial null.
                writer.writeObject(appleyTimeinfo);
        }

}
