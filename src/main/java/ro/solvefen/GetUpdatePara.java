/*
 * Carries the parameters of an update query (client version, software subtype and packet type)
 * through the framework's binary serialization, under a remote class alias.
 */
package ro.solvefen;

import ro.BasePara;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.Update.GetUpdatePara")
public class GetUpdatePara extends BasePara {

	public String clientVersion;
	public String versionSubType;
	public int packetType;
	/**
	 * readData must consume fields in exactly the order writeData emits them: two UTF strings,
	 * then one 32-bit integer.
	 */
	@Override
	public void readData(IObjectBinaryReader reader) {
		this.clientVersion = reader.readUTF();
		this.versionSubType=reader.readUTF();
		this.packetType=reader.readInt32();
	}
	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeUTF(this.clientVersion);
		writer.writeUTF(this.versionSubType);
		writer.writeInt32(this.packetType);
	}
}
