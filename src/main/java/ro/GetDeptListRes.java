/*
 * Response holding a record count, a department list and a team-user collection, serialized in
 * that order. The constructor sets zero and two empty collections, so an unfilled response can
 * still be written. readData wraps any reader failure in RuntimeException, and fields read before
 * the failure stay updated.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value = "RO.GetDeptListRes")
public class GetDeptListRes extends BaseRes {
	public int recordCount;
	public DeptItemList listDept;
	public TeamUserCollection listUser;

	public GetDeptListRes() {
		this.recordCount = 0;
		this.listDept = new DeptItemList();
		this.listUser = new TeamUserCollection();
	}

	@Override
	public void readData(IObjectBinaryReader reader) {
		try { 
	        this.recordCount = reader.readInt32();
	        // Each readObject cast must match the type writeData emitted at that position. A
	        // mismatch raises ClassCastException, which the catch also wraps.
	        this.listDept = (DeptItemList) reader.readObject();
	        this.listUser = (TeamUserCollection) reader.readObject();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
        writer.writeInt32(this.recordCount);
        writer.writeObject(this.listDept);
        writer.writeObject(this.listUser);
	}
}
