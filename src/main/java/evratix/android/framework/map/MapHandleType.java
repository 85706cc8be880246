/*
 * Lists the gesture modes the map can respond to, including none.
 */
package evratix.android.framework.map;

//地图响应手势枚举
public enum MapHandleType {
	none,position,part,positionAndpart,gps,query
}
