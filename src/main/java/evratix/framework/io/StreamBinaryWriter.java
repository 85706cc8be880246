/*
 * Writes primitive values, strings, decimals, dates and GUIDs to an IStream in the byte order of
 * its BitConverter, mirroring the layout read by StreamBinaryReader. Fixed-width values are
 * encoded into a shared 16-byte buffer and then written with their exact width. Strings are
 * written as a 32-bit UTF-8 byte count followed by the bytes, sent through a lazily created
 * 256-byte buffer in chunks. The shared buffers make an instance unsuitable for concurrent writes.
 */
package evratix.framework.io;

import java.math.BigDecimal;
import java.util.UUID;

import evratix.framework.system.BitConverter;
import evratix.framework.system.ByteOrder;
import evratix.framework.system.DateTime;
import evratix.framework.text.Encoding;

public class StreamBinaryWriter implements IBinaryWriter {
	private static final int LARGE_BYTE_BUFFER_SIZE = 256;
	protected final byte[] mBuffer = new byte[16];
	private final IStream mOutput;
	private final BitConverter mBitConverter;

	/**
	 * Created on the first non-empty string and reused afterwards.
	 */
	protected byte[] mLargeByteBuffer;
	/**
	 * Largest char count whose worst-case UTF-8 encoding still fits in mLargeByteBuffer.
	 */
	private int mMaxChars;

	public StreamBinaryWriter(IStream output, BitConverter bitConverter) {
		if (output == null) {
			throw new NullPointerException("input");
		}
		if (bitConverter == null) {
			throw new NullPointerException("bitConverter");
		}
		mOutput = output;
		mBitConverter = bitConverter;
	}

	public StreamBinaryWriter(IStream output) {
		this(output, BitConverter.littleEndian);
	}

	@Override
	public void writeBoolean(boolean value) {
		mOutput.writeByte(value ? (byte) 1 : (byte) 0);
	}

	@Override
	public void writeByte(byte value) {
		mOutput.writeByte(value);
	}

	@Override
	public void writeBytes(byte[] buffer) {
		if (buffer == null) {
			throw new NullPointerException("buffer");
		}
		mOutput.write(buffer, 0, buffer.length);
	}

	@Override
	public void writeBytes(byte[] buffer, int index, int count) {
		mOutput.write(buffer, index, count);
	}

	@Override
	public void writeChar(char value) {
		writeInt16((short) value);
	}

	@Override
	public void writeDouble(double value) {
		writeInt64(Double.doubleToLongBits(value));
	}

	@Override
	public void writeDateTime(DateTime value) {
		mBitConverter.getBytes(mBuffer, 0, value);
		mOutput.write(mBuffer, 0, 8);
	}

	@Override
	public void writeSingle(float value) {
		writeInt32(Float.floatToIntBits(value));
	}

	@Override
	public void writeDecimal(BigDecimal value) {
		mBitConverter.getBytes(mBuffer, 0, value);
		mOutput.write(mBuffer, 0, 16);
	}

	@Override
	public void writeInt16(short value) {
		mBitConverter.getBytes(mBuffer, 0, value);
		mOutput.write(mBuffer, 0, 2);
	}

	@Override
	public void writeInt32(int value) {
		mBitConverter.getBytes(mBuffer, 0, value);
		mOutput.write(mBuffer, 0, 4);
	}

	@Override
	public void writeInt64(long value) {
		mBitConverter.getBytes(mBuffer, 0, value);
		mOutput.write(mBuffer, 0, 8);
	}

	@Override
	public void writeGuid(UUID value) {
		mBitConverter.getBytes(mBuffer, 0, value);
		mOutput.write(mBuffer, 0, 16);
	}

	@Override
	public void writeUTF(String value) {
		if (value == null) {
			// -1 is the null marker that the reader turns back into null.
			writeInt32(-1);
		} else {
			Encoding utf8 = Encoding.utf8;
			int byteCount = utf8.getByteCount(value);

			writeInt32(byteCount);
			// An empty string writes only its zero length prefix.
			if (byteCount > 0) {
				if (mLargeByteBuffer == null) {
					mLargeByteBuffer = new byte[LARGE_BYTE_BUFFER_SIZE];
					// Dividing the buffer size by the worst-case bytes per char guarantees that
					// any chunk of mMaxChars chars encodes within 256 bytes.
					mMaxChars = LARGE_BYTE_BUFFER_SIZE
							/ utf8.getMaxByteCount(1);
				}

				// Short strings whose exact byte count fits are encoded in one pass.
				if (byteCount <= LARGE_BYTE_BUFFER_SIZE) {
					utf8.getBytes(value, 0, value.length(), mLargeByteBuffer, 0);
					mOutput.write(mLargeByteBuffer, 0, byteCount);
				} else {
					int charOffset = 0;
					int chunkLength;
					for (int len = value.length(); len > 0; len -= chunkLength) {

						// If a chunk would end on a high surrogate, it is shortened by one so the
						// pair is encoded together at the start of the next chunk instead of being
						// split.
						if (len > mMaxChars) {
							chunkLength = mMaxChars;
							// Keep a surrogate pair together in one chunk.
							if (Character.isHighSurrogate(value.charAt(charOffset + chunkLength - 1))) {
								chunkLength--;
							}
						} else {
							chunkLength = len;
						}

						// The actual encoded size, not the chunk length, decides how many bytes go
						// out.
						int writeByteCount = utf8.getBytes(value, charOffset,
								chunkLength, mLargeByteBuffer, 0);
						mOutput.write(mLargeByteBuffer, 0, writeByteCount);
						charOffset += chunkLength;
					}
				}
			}
		}
	}

	@Override
	public ByteOrder byteOrder() {
		return mBitConverter.byteOrder();
	}

	protected void dispose(boolean disposing) {
		if (disposing) {
			mOutput.close();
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
	public void flush() {
		mOutput.flush();
	}
}
