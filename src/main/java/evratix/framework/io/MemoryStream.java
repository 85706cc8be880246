package evratix.framework.io;

/**
 * An IStream over a byte array: growable when made empty, fixed and read-only when it wraps
 * an array.
 */
public class MemoryStream implements IStream {

	private byte[] mBuffer;
	private final int mOrigin;
	private int mPosition;
	private int mLength;
	private final boolean mWritable;
	private boolean mClosed;

	public MemoryStream() {
		mBuffer = new byte[256];
		mOrigin = 0;
		mWritable = true;
	}

	public MemoryStream(byte[] buffer, int index, int count) {
		if (buffer == null) {
			throw new NullPointerException("buffer");
		}
		mBuffer = buffer;
		mOrigin = index;
		mPosition = index;
		mLength = index + count;
		mWritable = false;
	}

	@Override
	public int readByte() {
		checkOpen();
		return mPosition < mLength ? mBuffer[mPosition++] & 0xFF : -1;
	}

	@Override
	public int read(byte[] buffer, int index, int count) {
		checkOpen();
		int n = Math.max(0, Math.min(count, mLength - mPosition));
		System.arraycopy(mBuffer, mPosition, buffer, index, n);
		mPosition += n;
		return n;
	}

	@Override
	public void writeByte(byte value) {
		ensure(1);
		mBuffer[mPosition++] = value;
		mLength = Math.max(mLength, mPosition);
	}

	@Override
	public void write(byte[] buffer, int index, int count) {
		ensure(count);
		System.arraycopy(buffer, index, mBuffer, mPosition, count);
		mPosition += count;
		mLength = Math.max(mLength, mPosition);
	}

	private void ensure(int count) {
		checkOpen();
		if (!mWritable) {
			__Error.streamIsReadOnly();
		}
		if (mPosition + count > mBuffer.length) {
			byte[] grown = new byte[Math.max(mBuffer.length * 2, mPosition + count)];
			System.arraycopy(mBuffer, 0, grown, 0, mLength);
			mBuffer = grown;
		}
	}

	private void checkOpen() {
		if (mClosed) {
			__Error.streamIsClosed();
		}
	}

	@Override
	public long getPosition() {
		return mPosition - mOrigin;
	}

	@Override
	public long getLength() {
		return mLength - mOrigin;
	}

	@Override
	public long seek(long offset, SeekOrigin origin) {
		checkOpen();
		long base = origin == SeekOrigin.BEGIN ? mOrigin : origin == SeekOrigin.CURRENT ? mPosition : mLength;
		mPosition = (int) Math.max(mOrigin, Math.min(mLength, base + offset));
		return mPosition - mOrigin;
	}

	public byte[] toByteArray() {
		byte[] result = new byte[mLength - mOrigin];
		System.arraycopy(mBuffer, mOrigin, result, 0, result.length);
		return result;
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
		mClosed = true;
	}
}
