/*
 * Response wrapping one check-in/out collection, which is written and read as a single serialized
 * object. The constructor leaves datas null until readData runs or a caller assigns it. Reader
 * exceptions propagate exactly as thrown.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value="RO.GetCheckInOutRes")
public class GetCheckInOutRes extends BaseRes {
	public CheckInOutInfoCollection datas;

	public GetCheckInOutRes()
	{
		super ();
	}

	@Override
	public void readData(IObjectBinaryReader reader)
	{
		this.datas = (CheckInOutInfoCollection) reader.readObject ();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer)
	{
		writer.writeObject(this.datas);
	}
}
