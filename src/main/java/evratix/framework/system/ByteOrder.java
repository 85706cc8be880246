/*
 * Byte orders for BitConverter.getBitConverter, each with an integer code: 0 for little-endian, 1
 * for big-endian.
 */
package evratix.framework.system;

public enum ByteOrder implements IIntEnumValue
{
	LITTLE_ENDIAN(0),
	BIG_ENDIAN(1);
	
	private final int mValue;
	
	private ByteOrder(int value)
	{
		this.mValue = value;
	}
	
	public final int value()
	{
		return mValue;
	}
}
