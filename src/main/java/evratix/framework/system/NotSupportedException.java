package evratix.framework.system;

/**
 * Thrown for an operation that the object does not support.
 */
public class NotSupportedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotSupportedException() {
	}

	public NotSupportedException(String detailMessage) {
		super(detailMessage);
	}
}
