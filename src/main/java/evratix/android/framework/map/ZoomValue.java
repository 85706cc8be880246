/*
 * Pairs a list position with a zoom value and prints as the value.
 */
package evratix.android.framework.map;

//地图缩放级别的实体类
public class ZoomValue {
	public int position=0;
	public int value=1;
	@Override
	public String toString(){
		return String.valueOf(value);
	}
}
