/*
 * Request parameter that carries only the new password as one UTF string, read and written
 * symmetrically through the BasePara hooks.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 更新用户的密码
 */
@RemoteClassAlias("RO.UpdatePassWordPara")
public class UpdatePassWordPara extends BasePara {


    public String newPassWord;


    public UpdatePassWordPara() {
    }


    @Override
    public void readData(IObjectBinaryReader reader) {
        newPassWord = reader.readUTF();
    }

    @Override
    public void writeData(IObjectBinaryWriter writer) {
        writer.writeUTF(newPassWord);
    }
}
