package evratix.metagis.data;

/// <summary>
/// 字段类型。
/// </summary>
public enum FieldType
{
	/// <summary>
	/// 16位整型。
	/// </summary>
	Int16(0),
    /// <summary>
    /// 32位整型。
    /// </summary>
    Int32(1),
    /// <summary>
    /// 单精度浮点型。
    /// </summary>
    Single(2),
    /// <summary>
    /// 双精度浮点型。
    /// </summary>
    Double(3),
    /// <summary>
    /// 字符串。
    /// </summary>
    String(4),
    /// <summary>
    /// 日期型。
    /// </summary>
    Date(5),
    /// <summary>
    /// 对象ID，为<see cref="Int32"/>型的特殊形式。
    /// </summary>
    OID(6),
    /// <summary>
    /// 几何对象。
    /// </summary>
    Geometry(7),
    /// <summary>
    /// 二进制型。
    /// </summary>
    Blob(8),
    /// <summary>
    /// 栅格型。
    /// </summary>
    Raster(9),
    /// <summary>
    /// 全局唯一标识符。
    /// </summary>
    GUID(10),
    /// <summary>
    /// 全球标识符。
    /// </summary>
    GlobalID(11),
    /// <summary>
    /// XML对象。
    /// </summary>
    XML(12),
    /// <summary>
    /// 十进制数表示。
    /// </summary>
    Decimal(13);

	private final int mValue;

	private FieldType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	/**
	 * 将整数值转化为相应的枚举值。
	 * 
	 * @param value
	 *            指定的整数Id。
	 * @return 返回相应的字段类型。
	 * @throws IndexOutOfBoundsException
	 *             如果指定的参数值超出范围。
	 */
	public static FieldType parse(int value)
	{
		// A negative value or one above 13 throws ArrayIndexOutOfBoundsException.
		return sFieldTypes[value];
	}

	/**
	 * Entry i must be the constant whose value is i, so parse(x.value()) returns x; values run 0
	 * to 13 without gaps, and reordering here or among the constants breaks parse.
	 */
	private static final FieldType[] sFieldTypes =
	{Int16, Int32, Single, Double, String, Date, OID, Geometry, Blob,
		Raster, GUID, GlobalID, XML, Decimal};
}
