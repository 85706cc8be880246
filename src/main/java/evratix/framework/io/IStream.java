package evratix.framework.io;

/**
 * A stream of bytes for StreamBinaryReader and StreamBinaryWriter. Unlike a JDK InputStream,
 * read returns 0, not -1, at the end; readByte returns -1 there.
 */
public interface IStream {

	int readByte();

	int read(byte[] buffer, int index, int count);

	void writeByte(byte value);

	void write(byte[] buffer, int index, int count);

	long getPosition();

	long getLength();

	long seek(long offset, SeekOrigin origin);

	void flush();

	void close();
}
