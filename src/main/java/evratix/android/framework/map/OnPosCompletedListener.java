/*
 * Implementers get the picked position as a plain String.
 */
package evratix.android.framework.map;

//位置取值完成时的回调接口
public interface OnPosCompletedListener {
	public void onPosCompleted(String pos);
}
