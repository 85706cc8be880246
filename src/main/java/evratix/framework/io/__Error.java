/*
 * Static helpers that always throw the exception matching a stream failure; callers invoke them
 * where a failure is detected instead of building the exception inline.
 */
package evratix.framework.io;

import java.io.IOException;

import evratix.framework.system.ObjectDisposedException;

@SuppressWarnings("all")
final class __Error {
	private __Error() {
	}

	public static void endOfStream() {
		throw new EndOfStreamException();
	}

	public static void errorOfStream(IOException e) {
		// Only the IOException message is carried over into the unchecked StreamException.
		throw new StreamException(e.getMessage());
	}

	public static void streamIsReadOnly(){
		throw new StreamException();
	}
	
	public static void streamIsClosed(){
		throw new ObjectDisposedException("Stream Is Closed");
	}
	
}
