/*
 * Implementers receive the finished MapValue through onCompleted.
 */
package evratix.android.framework.map;

//取值完成时的回调接口
public interface OnCompletedListener {
	public void onCompleted(MapValue xyz);
}
