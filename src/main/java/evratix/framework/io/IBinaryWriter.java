package evratix.framework.io;

import java.math.BigDecimal;
import java.util.UUID;

import evratix.framework.system.ByteOrder;
import evratix.framework.system.DateTime;
import evratix.framework.system.IDisposable;

/**
 * Writes primitive values to a binary stream.
 */
public interface IBinaryWriter extends IDisposable {
	void writeBoolean(boolean value);

	void writeByte(byte value);

	void writeBytes(byte[] buffer);

	void writeBytes(byte[] buffer, int index, int count);

	void writeChar(char value);

	void writeDouble(double value);

	void writeDateTime(DateTime value);

	void writeSingle(float value);

	void writeDecimal(BigDecimal value);

	void writeInt16(short value);

	void writeInt32(int value);

	void writeInt64(long value);

	void writeGuid(UUID value);

	void writeUTF(String value);

	ByteOrder byteOrder();

	void close();

	void flush();
}
