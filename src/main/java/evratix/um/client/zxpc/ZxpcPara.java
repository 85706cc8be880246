/*
 * Paging request for one load; defaults ask for page 1 of 5.
 */
package evratix.um.client.zxpc;

public class ZxpcPara {
	public int paraType= 0;
	public int position=0;
	public int pageIndex=1;
	public int pageSize=5;
}
