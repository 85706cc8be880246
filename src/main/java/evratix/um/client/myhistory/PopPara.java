/*
 * Carries one query's time range and selected type from History.onRefresh into LoadTask.
 */
package evratix.um.client.myhistory;

public class PopPara {
	public long beginTime;
	public long endTime;
	public TypeItem typeItem;
}
