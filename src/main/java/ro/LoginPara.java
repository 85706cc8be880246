/*
 * Carries the login request as a binary message under the remote alias RO.LoginPara: seven
 * strings, each read and written as UTF. The stream holds values by position only, with no names,
 * so readData and writeData must keep the same field order.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 登录请求参数传递对象
 * 
 */
@RemoteClassAlias("RO.LoginPara")
public class LoginPara extends BasePara {

        /**
         * 系统登录名
         */
        public String loginName;
        /**
         * 登录密码
         */
        public String loginPassword;
        /**
         * 当前版本号
         */
        public String pdaSoftwareVersion;
        /**
         * 更新类型
         */
        public String pdaUpdateSubType;
        /**
         * 手机型号
         */
        public String pdaModel;
        /**
         * imei
         */
        public String pdaIMEICode;
        /**
         * imsi
         */
        public String pdaIMSICode;

        /**
         * Fills the fields in the exact order writeData emits them: login name, password, software
         * version, update subtype, model, IMEI code and IMSI code.
         */
        @Override
        public void readData(IObjectBinaryReader reader) {
                loginName = reader.readUTF();
                loginPassword = reader.readUTF();
                pdaSoftwareVersion = reader.readUTF();
                pdaUpdateSubType = reader.readUTF();
                pdaModel = reader.readUTF();
                pdaIMEICode = reader.readUTF();
                pdaIMSICode = reader.readUTF();
        }

        /**
         * A field added here must go in at the same position in readData, or each later string
         * would land in the wrong field.
         */
        @Override
        public void writeData(IObjectBinaryWriter writer) {
                writer.writeUTF(loginName);
                writer.writeUTF(loginPassword);
                writer.writeUTF(pdaSoftwareVersion);
                writer.writeUTF(pdaUpdateSubType);
                writer.writeUTF(pdaModel);
                writer.writeUTF(pdaIMEICode);
                writer.writeUTF(pdaIMSICode);

        }

}
