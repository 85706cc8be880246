/*
 * Reply to a password update; with no fields and empty readData/writeData it contributes nothing
 * of its own to the stream.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 应答：更新用户的密码
 */
@RemoteClassAlias("RO.UpdatePassWordRes")
public class UpdatePassWordRes extends BaseRes {


    public UpdatePassWordRes() {
    }

    @Override
    public void readData(IObjectBinaryReader reader) {
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
    }

}
