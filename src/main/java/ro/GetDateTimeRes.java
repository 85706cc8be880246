/*
 * Response carrying one DateTime value, serialized alone with writeDateTime and read back with
 * readDateTime. The class has no constructor, so data stays null until readData or a caller sets
 * it.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;

@RemoteClassAlias(value="RO.GetDateTimeRes")
public class GetDateTimeRes extends BaseRes {
	public DateTime data;

	@Override
	public void readData(IObjectBinaryReader reader)
	{
		this.data = reader.readDateTime();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer)
	{
		writer.writeDateTime(this.data);
	}
}
