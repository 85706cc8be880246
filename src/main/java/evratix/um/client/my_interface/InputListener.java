/*
 * Callback invoked through InputListenerManager once input is finished.
 */
package evratix.um.client.my_interface;

/**
 * 向类外处理按钮设置接口
 *
 */
public interface InputListener {
	public void afterInput();
}
