/*
 * Receives the attachment items chosen on an add screen, delivered once.
 */
package attach;

public interface OnAttachCompletedListener {

	public void onAttachCompleted(AttachItems mAttachItems);
}
