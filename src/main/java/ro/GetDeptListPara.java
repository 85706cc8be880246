/*
 * Request parameters for listing teams and their members, selected by fetType, with team, user and
 * parent-team ids plus paging. All six int fields are written and read as Int32 in the same fixed
 * order, so inserting a field changes the offset of every later field.
 */
package ro;

import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;
import evratix.framework.runtime.serialization.RemoteClassAlias;

@RemoteClassAlias(value = "RO.GetDeptListPara")
public class GetDeptListPara extends BasePara {
	public int fetType;  //0:登陆用户所在梯队及成员信息（默认） 1:登陆用户所在梯队及梯队领导(级联展示) 2:按条件查询，返回梯队
	public int deptId; //梯队ID
	public int deptUserId;
	public int parentDeptId;  //上级梯队ID，fetType=1时需使用
    public int pageIndex; //分页页码
    public int pageSize;  //分页大小

	public GetDeptListPara() {
		super();
		// fetType 0 is the default mode in the field comment. pageIndex starts at 1 with 20 rows
		// per page, so page 2 covers rows 21 to 40.
		this.fetType = 0;
		this.pageIndex = 1;
		this.pageSize = 20;
	}

	@Override
	public void readData(IObjectBinaryReader reader) {
        this.fetType = reader.readInt32();
        this.deptId = reader.readInt32();
        this.deptUserId = reader.readInt32();
        this.parentDeptId = reader.readInt32();
        this.pageIndex = reader.readInt32();
        this.pageSize = reader.readInt32();
	}

	@Override
	public void writeData(IObjectBinaryWriter writer) {
        writer.writeInt32(this.fetType);
        writer.writeInt32(this.deptId);
        writer.writeInt32(this.deptUserId);
        writer.writeInt32(this.parentDeptId);
        writer.writeInt32(this.pageIndex);
        writer.writeInt32(this.pageSize);
	}
}
