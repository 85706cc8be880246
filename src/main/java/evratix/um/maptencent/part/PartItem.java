/*
 * Serializable record of one map part: its code, name, responsible department, address and
 * position, stored both as absX/absY and as longitude/latitude.
 */
package evratix.um.maptencent.part;

import java.io.Serializable;

import evratix.android.framework.utils.UUIDUtils;

public class PartItem implements Serializable{


	public String guid = UUIDUtils.getUUIDEmpty().toString();
	public String OBJCODE = ""; //部件编码
	public String OBJNAME = ""; //部件名称
	public String DEPTNAME1 = ""; //责任单位
	public String OBJPOS =""; //地址
	public double absX =0;
	public double absY =0 ;
	public double longitude = 0;
	public double latitude = 0;
}
