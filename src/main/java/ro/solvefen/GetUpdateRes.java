package ro.solvefen;

import java.util.ArrayList;

import ro.BaseRes;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * 版本检测结果：服务器版本与需下载的文件（无新版本时为空）
 */
@RemoteClassAlias("RO.Update.GetUpdateRes")
public class GetUpdateRes extends BaseRes {

	public String serverVersion;
	public ArrayList<UpdateItem> datas = new ArrayList<UpdateItem>();

	@Override
	public void readData(IObjectBinaryReader reader) {
		serverVersion = reader.readUTF();
		int length = reader.readInt32();
		for (int i = 0; i < length; i++) {
			datas.add((UpdateItem) reader.readObject());
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeUTF(serverVersion);
		writer.writeInt32(datas.size());
		for (UpdateItem item : datas) {
			writer.writeObject(item);
		}
	}
}
