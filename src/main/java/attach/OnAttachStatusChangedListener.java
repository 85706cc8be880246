/*
 * Told whether every item in AttachAdapter is checked after a change.
 */
package attach;

public interface OnAttachStatusChangedListener {

	public void onAttachStatusChanged(boolean status);
}
