/*
 * Reads primitive values, strings, decimals, dates and GUIDs from an IStream, turning raw bytes
 * into values through a BitConverter (little-endian by default). Fixed-width reads first gather
 * exactly the needed bytes into a shared 16-byte scratch buffer via fillBuffer, then decode from
 * offset 0. Because that buffer is reused on each call, one instance must not be read from
 * concurrently. Closing the reader closes the wrapped stream.
 */
package evratix.framework.io;

import java.math.BigDecimal;
import java.util.UUID;

import evratix.framework.system.BitConverter;
import evratix.framework.system.ByteOrder;
import evratix.framework.system.DateTime;
import evratix.framework.text.Encoding;

public class StreamBinaryReader implements IBinaryReader {

	/**
	 * 16 bytes covers the widest fixed-size value read here (decimal and GUID).
	 */
	protected final byte[] mBuffer = new byte[16];
	private final IStream mInput;
	private final BitConverter mBitConverter;

	public StreamBinaryReader(IStream input, BitConverter bitConverter) {
		if (input == null) {
			throw new NullPointerException("input");
		}
		if (bitConverter == null) {
			throw new NullPointerException("bitConverter");
		}		
		mInput = input;
		mBitConverter = bitConverter;
	}
	
	public StreamBinaryReader(IStream input) {
		this(input,BitConverter.littleEndian);
	}

	@Override
	public boolean readBoolean() {
		fillBuffer(1);
		return mBitConverter.toBoolean(mBuffer, 0);
	}

	@Override
	public byte readByte() {
		// A -1 from the stream marks end of data and becomes an EndOfStreamException rather than a
		// byte.
		final int value = mInput.readByte();
		if (value == -1) {
			__Error.endOfStream(); 
		}
		return (byte) value;
	}

	/**
	 * Loops because one read may return fewer bytes than asked, and stops early when a read yields
	 * 0, so the result can be below count without any error.
	 */
	@Override
	public int readBytes(byte[] buffer, int index, int count) {
		int offset = 0;
		do {
			int readLen = mInput.read(buffer, offset + index, count - offset);
			if (readLen == 0) {
				return offset;
			}
			offset += readLen;
		} while (offset < count);
		return offset;
	}

	@Override
	public byte[] readBytes(int count) {
		byte[] buffer;
		if (count != 0) {
			buffer = new byte[count];
			int offset = 0;
			do {
				int readLen = mInput.read(buffer, offset, count - offset);
				if (readLen == 0) {
					break;
				} else {
					offset += readLen;
				}
			} while (offset < count);
			// A short stream leaves the array partly filled, so it is trimmed; for example asking
			// 10 bytes with 6 left returns a 6-byte array.
			if (offset != buffer.length) {
				byte[] dst = new byte[offset];
				System.arraycopy(buffer, 0, dst, 0, offset);
				buffer = dst;
			}
		} else {
			buffer = new byte[0];
		}
		return buffer;
	}

	@Override
	public char readChar() {
		return (char) readInt16();
	}

	@Override
	public double readDouble() {
		return Double.longBitsToDouble(readInt64());
	}

	@Override
	public BigDecimal readDecimal() {
		fillBuffer(16);
		return mBitConverter.toDecimal(mBuffer, 0);
	}

	@Override
	public DateTime readDateTime() {
		fillBuffer(8);
		return mBitConverter.toDateTime(mBuffer,0);
	}
	
	@Override
	public float readSingle() {
		return Float.intBitsToFloat(readInt32());
	}

	@Override
	public short readInt16() {
		fillBuffer(Short.SIZE / 8);
		return mBitConverter.toInt16(mBuffer, 0);
	}

	@Override
	public int readInt32() {
		fillBuffer(Integer.SIZE / 8);
		return mBitConverter.toInt32(mBuffer, 0);
	}

	@Override
	public long readInt64() {
		fillBuffer(Long.SIZE / 8);
		return mBitConverter.toInt64(mBuffer, 0);
	}
	
	@Override
	public String readUTF() {
		// The string is prefixed by its UTF-8 byte length; a negative length, as written for null,
		// yields null.
		int len = readInt32();
		return len < 0 ? null : Encoding.utf8.getString(readBytes(len));
	}

	@Override
	public UUID readGuid() {
		fillBuffer(16);
		return mBitConverter.toGuid(mBuffer, 0);
	}

	@Override
	public ByteOrder byteOrder() {
		return mBitConverter.byteOrder();
	}

	protected void dispose(boolean disposing) {
		if (disposing) {
			mInput.close();
		}
	}

	@Override
	public void dispose() {
		dispose(true);
	}

	@Override
	public void close() {
		dispose(true);
	}

	@Override
	public long available() {
		// Remaining bytes are total length minus the current position.
		long pos = mInput.getPosition();
		return mInput.getLength() - pos;

	}

	@Override
	public long skip(long offsetSkip) {
		return mInput.seek(offsetSkip, evratix.framework.io.SeekOrigin.CURRENT);
	}

	/**
	 * Unlike readBytes, a zero-length read before numBytes are gathered throws end-of-stream, so a
	 * value is never decoded from stale buffer bytes.
	 */
	protected void fillBuffer(int numBytes) {
		int offset = 0;
		do {
			int readLen = mInput.read(mBuffer, offset, numBytes - offset);
			if (readLen == 0) {
				__Error.endOfStream();
			}
			offset += readLen;
		} while (offset < numBytes);
	}

}
