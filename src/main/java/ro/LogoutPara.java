/*
 * Logout request with no fields of its own under alias RO.LogoutPara; both readData and writeData
 * are empty, so this class adds no bytes to the message.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 登出请求参数
 * 
 */
@RemoteClassAlias("RO.LogoutPara")
public class LogoutPara extends BasePara {

        @Override
        public void readData(IObjectBinaryReader reader) {

        }

        @Override
        public void writeData(IObjectBinaryWriter writer) {

        }

}
