package ro.solvefen;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 升级文件：下载地址与文件名；path 为下载到本机的位置（不传输）
 */
@RemoteClassAlias("RO.Update.UpdateItem")
public class UpdateItem implements IBinarySerializable {

	public String downUrl;
	public String fileName;
	public String path;

	@Override
	public void readObjectData(IObjectBinaryReader reader) {
		downUrl = reader.readUTF();
		fileName = reader.readUTF();
	}

	@Override
	public void writeObjectData(IObjectBinaryWriter writer) {
		writer.writeUTF(downUrl);
		writer.writeUTF(fileName);
	}
}
