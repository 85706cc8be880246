package evratix.metagis.interop;

/** 
摘要:
    多字节值类型（如：Int16、Int32、Int64、Double和Float）的字节顺序。
Determines the byte order ("endianness") in which data is stored.
*/
public enum ByteOrder 
{
	/** 
 		数据按little-endian 字节序存储。Data is stored in little-endian order. 
	*/
	LITTLE_ENDIAN(0),
	
	/**
	 * 数据按big-endian字节序存储。Data is stored in big-endian order.  
	 */
	BIG_ENDIAN(1);
	
	private ByteOrder(int value)
	{
		mValue = value;
	}
	
  /**
   * 该枚举中各项的值。
   * @return
   */
	public final int value()
	{
		// Returns the explicit code (little-endian 0, big-endian 1), which stays the same if the
		// constants are reordered.
		return mValue;
	}
	
	
	private final int mValue;
}
