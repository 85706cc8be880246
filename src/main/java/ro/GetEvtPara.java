/*
 * Query parameters for searching events: a date range, paging, a point and radius, operator and
 * grid identifiers, class ids, a part GUID, an event code and search type/case values. writeData
 * and readData move 17 values in one fixed order that differs from the field declarations.
 * typeItem is never serialized, so it exists only on the side that set it. readData has no
 * try/catch, so reader exceptions propagate as thrown.
 */
package ro;

import java.util.UUID;

import evratix.android.framework.utils.UUIDUtils;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;
import evratix.framework.system.DateTime;
import evratix.um.client.myhistory.TypeItem;

@RemoteClassAlias(value="RO.GetEvtPara")
public class GetEvtPara extends BasePara {
	public int BigClassId;
	public DateTime BeginDate;
	public int ClassType;
	public DateTime EndDate;
	public String EvtCode;
	public int ObId;
	public int SmallClassId;
	public String WorkGridCode;
	public String WorkNo;
	public TypeItem typeItem;
	public int PageIndex;
	public int PageSize;
	public double abs_X;
	public double abs_Y;
	public double radius;
	public UUID partId;
	public int SearchCase;
	public int SearchType;

	public GetEvtPara() {
		// PageIndex starts at 0 with 15 rows per page. Other requests in this package start paging
		// at 1.
		this.PageIndex = 0;
		this.PageSize = 15;
		this.abs_X = 0;
		this.abs_Y = 0;
		// The search radius defaults to 500 around abs_X/abs_Y, and both coordinates start at 0.
		this.radius = 500;
		// partId starts from UUIDUtils.getUUIDEmpty() rather than null, so writeGuid has a value
		// to write even when no part is chosen.
		this.partId = UUIDUtils.getUUIDEmpty();
		this.SearchType = 0;
		this.SearchCase = 0;
	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		this.BeginDate = reader.readDateTime();
		this.EndDate = reader.readDateTime();
		this.PageIndex = reader.readInt32();
		this.PageSize = reader.readInt32();
		this.abs_X = reader.readDouble();
		this.abs_Y = reader.readDouble();
		this.radius = reader.readDouble();
		this.ObId = reader.readInt32();
		this.WorkNo = reader.readUTF();
		this.WorkGridCode = reader.readUTF();
		this.ClassType = reader.readInt32();
		this.BigClassId = reader.readInt32();
		this.SmallClassId = reader.readInt32();
		// The part id is read with readGuid, matching writeGuid at the same position on the
		// writing side.
		this.partId = reader.readGuid();
		this.EvtCode = reader.readUTF();
		this.SearchType = reader.readInt32();
		this.SearchCase = reader.readInt32();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
		writer.writeDateTime(this.BeginDate);
		writer.writeDateTime(this.EndDate);
		writer.writeInt32(this.PageIndex);
		writer.writeInt32(this.PageSize);
		writer.writeDouble(this.abs_X);
		writer.writeDouble(this.abs_Y);
		writer.writeDouble(this.radius);
		writer.writeInt32(this.ObId);
		writer.writeUTF(this.WorkNo);
		writer.writeUTF(this.WorkGridCode);
		writer.writeInt32(this.ClassType);
		writer.writeInt32(this.BigClassId);
		writer.writeInt32(this.SmallClassId);
		writer.writeGuid(this.partId);
		writer.writeUTF(this.EvtCode);
		writer.writeInt32(this.SearchType);
		writer.writeInt32(this.SearchCase);
	}
}
