package evratix.framework.io;

import java.math.BigDecimal;
import java.util.UUID;

import evratix.framework.system.ByteOrder;
import evratix.framework.system.DateTime;
import evratix.framework.system.IDisposable;

/**
 * Reads primitive values from a binary stream.
 */
public interface IBinaryReader extends IDisposable {
	boolean readBoolean();

	byte readByte();

	int readBytes(byte[] buffer, int index, int count);

	byte[] readBytes(int count);

	char readChar();

	double readDouble();

	BigDecimal readDecimal();

	DateTime readDateTime();

	float readSingle();

	short readInt16();

	int readInt32();

	long readInt64();

	String readUTF();

	UUID readGuid();

	ByteOrder byteOrder();

	void close();

	long available();

	long skip(long offsetSkip);
}
