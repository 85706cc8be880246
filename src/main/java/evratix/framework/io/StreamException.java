/*
 * Unchecked exception for stream failures, so callers of the stream and reader methods need not
 * declare it.
 */
package evratix.framework.io;

public class StreamException extends RuntimeException {
	
	private static final long serialVersionUID = 3467717209680615864L;

	public StreamException() {
        
    }

    public StreamException(String detailMessage) {
        super(detailMessage);
    }

    public StreamException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
    
    public StreamException(Throwable throwable) {
        super(throwable);
    }
 
}
