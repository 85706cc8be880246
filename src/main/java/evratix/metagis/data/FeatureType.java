/*
 * Maps the engine's integer feature-type codes to enum constants and back. value() returns the
 * code passed to each constructor, and parse reverses the mapping by indexing sFeatureTypes, where
 * each constant sits at the slot equal to its code.
 */
package evratix.metagis.data;

/**要素类的类型。
 * 
 * 表示要素类在几何上的类型，比如"简单要素类"可用于显示几何，而"简单连接"或"复杂边"用于表示要素类的拓扑。
 *
 */
public enum FeatureType
{
	/**
	 * 简单要素，这些要素唯一存储几何形状的定义。
	 */
	SIMPLE(1),

	/**
	 * 这类要素只存储点类型的几何，可用于表现树木、井盖、用户地址、线要素末端等。
	 */
	SIMPLEJUNCTION(7),

	/**
	 * 这类要素只存储线类型的几何，它们可参与定义复杂边。
	 */
	SIMPLEEDGE(8),

	/**
	 * 这类要素同时存储点类型和线类型的几何。
	 */
	COMPLEXJUNCTION(9),

	/**
	 * 这类要素可以存储线类型，或由线/点类型构成的混合几何，几何中用于形成线型复杂边的每个点，通常都有着拓扑意义，比如交叉点或用于指示彼此连接的线段等。
	 */
	COMPLEXEDGE(10),

	/**
	 * 这类要素用于注记。
	 */
	ANNOTATION(11),

	/**
	 * 这类用于覆盖要素类的注记要素。
	 */
	COVERAGEANNOTATION(12),

	/**
	 * 这类要素用于尺寸标注。
	 */
	DIMENSION(13),

	/**
	 * 这类要素用于栅格目录。
	 */
	RASTERCATALOGITEM(14);

	/**
	 * The native integer code, which must match this constant's index in sFeatureTypes.
	 */
	private final int mValue;

	FeatureType(int value)
	{
		mValue = value;
	}

	/**
	 * 枚举对应的JNI整数值。
	 * 
	 * @return 返回相应的整数。
	 */
	public int value()
	{
		return mValue;
	}

	/**
	 * 将整数值转化为相应的枚举值。
	 * 
	 * @param value
	 *            指定的整数。
	 * @return 返回相应的枚举值。
	 * @throws IndexOutOfBoundsException
	 *             如果指定的参数值超出范围。
	 */
	public static FeatureType parse(int value)
	{
		// For example, parse(8) returns SIMPLEEDGE, and parse(3) returns null because slots 0 and
		// 2–6 are empty. A negative value or one above 14 throws ArrayIndexOutOfBoundsException.
		return sFeatureTypes[value];
	}

	/**
	 * Slot order must follow the constructor codes; a new constant with code 15 needs the table
	 * extended. Declaring the table after the constants is valid because enum constants are
	 * initialised first.
	 */
	private static final FeatureType[] sFeatureTypes =
	{ null, SIMPLE, null, null, null, null, null, SIMPLEJUNCTION, SIMPLEEDGE, COMPLEXJUNCTION, COMPLEXEDGE,
			ANNOTATION, COVERAGEANNOTATION, DIMENSION, RASTERCATALOGITEM };
}
