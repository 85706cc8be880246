package evratix.framework.io;

/**
 * Thrown when a read needs more bytes than the stream holds.
 */
public class EndOfStreamException extends StreamException {
	private static final long serialVersionUID = 1L;

	public EndOfStreamException() {
		super("End of stream");
	}
}
