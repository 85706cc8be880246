/*
 * Finds enum constants by name, by ordinal or by IIntEnumValue number, and lists an enum's
 * constants or names, given only its Class object. Every lookup goes through getItem. getItem
 * keeps each enum type's constants array in a shared concurrent map and builds it on first use. A
 * class that is null or not an enum makes every method return null instead of throwing.
 */
package evratix.framework.system;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 枚举工具类
 */
public final class EnumUtility {
	// //////////////////////////////////
	// Fields
	// //////////////////////////////////
	private static final Map<Class<?>, ItemData> sEnumCache = new ConcurrentHashMap<Class<?>, ItemData>();

	// //////////////////////////////////
	// Constructors
	// //////////////////////////////////
	private EnumUtility() {
	}

	// //////////////////////////////////
	// Methods
	// //////////////////////////////////

	/**
	 * 枚举解析字符串值，大小写敏感
	 * @param enumType 枚举类型
	 * @param value 解析值
	 * @return 枚举实例，若无找到则返回null
	 */
	public static Enum<?> parse(Class<?> enumType, String value) {
		return parse(enumType, value, false);
	}

	/**
	 * 枚举解析字符串值
	 * @param enumType 枚举类型
	 * @param value 解析值
	 * @param ignoreCase 是否忽略大小写
	 * @return 枚举实例，若无找到则返回null
	 */
	public static Enum<?> parse(Class<?> enumType, String value, boolean ignoreCase) {
		Enum<?> e;

		// Null or empty text returns null before the cache is touched.
		if (SystemUtility.isNullOrEmpty(value))
			e = null;
		else {
			ItemData o = getItem(enumType);

			if (o == null)
				e = null;
			else {
				Enum<?>[] enumValue = o.mEnumValues;
				int iCount = o.mEnumValues.length;

				e = null;

				// Searches linearly in declaration order, and the first constant whose name
				// matches wins; case is folded only when ignoreCase is set.
				for (int i = 0; i < iCount; ++i) {
					Enum<?> enumValue2 = enumValue[i];
					if (SystemUtility.stringEquals(value, enumValue2.name(), ignoreCase)) {
						e = enumValue2;
						break;
					}
				}
			}
		}

		return e;
	}

	/**
	 * 枚举解析枚举的序号值（The ordinal of this enumeration constant）
	 * @param enumType 枚举类型
	 * @param ordinal 序号
	 * @return 枚举实例，若无找到则返回null
	 * @see Enum#ordinal()
	 */
	public final static Enum<?> parseOrdinal(Class<?> enumType, int ordinal) {
		Enum<?> e;
		ItemData itemData;

		itemData = getItem(enumType);
		if (itemData == null)
			e = null;
		else {
			// The ordinal indexes the cached array directly, so a negative or too large value
			// throws ArrayIndexOutOfBoundsException instead of returning null.
			e = itemData.mEnumValues[ordinal];
		}

		return e;
	}

	/**
	 * 解析枚举的整数值
	 * @param enumType 枚举类型
	 * @param value 整数值
	 * @return 枚举实例，若无找到则返回null
	 */
	public final static Enum<?> parseValue(Class<?> enumType, int value) {
		Enum<?> e;
		ItemData itemData;

		itemData = getItem(enumType);
		if (itemData == null)
			e = null;
		else {
			Enum<?>[] enumValue = itemData.mEnumValues;
			int iCount = itemData.mEnumValues.length;

			e = null;
			for (int i = 0; i < iCount; ++i) {
				Enum<?> enumValue2 = enumValue[i];
				// Each constant is checked in turn, and one that does not implement IIntEnumValue
				// leads to a call to __Error.enumNotSupported.
				if (enumValue2 instanceof IIntEnumValue) {
					if (((IIntEnumValue) enumValue2).value() == value) {
						e = enumValue2;
						break;
					}
				} else {
					__Error.enumNotSupported();
				}
			}
		}

		return e;
	}

	/**
	 * 枚举各值获取
	 * @param enumType 枚举类型
	 * @return 枚举值数组
	 */
	public final static Enum<?>[] getValues(Class<?> enumType) {
		Enum<?>[] enums;
		ItemData itemData;

		itemData = getItem(enumType);
		if (itemData == null || itemData.mEnumValues == null) {
			enums = null;
		} else {
			Enum<?>[] enumValue = itemData.mEnumValues;
			int iCount = enumValue.length;

			// Array.newInstance builds an array of the enum's own type, so the caller can cast it
			// to, for example, DateTimeKind[]. Handing out a copy keeps callers from changing the
			// cached array.
			enums = (Enum<?>[]) Array.newInstance(enumType, iCount);
			System.arraycopy(enumValue, 0, enums, 0, iCount);
		}

		return enums;
	}

	/**
	 * 枚举所定义的字符串值
	 * @param enumType 枚举类型
	 * @return 字符串值数组
	 */
	public final static String[] getNames(Class<?> enumType) {
		String[] names;
		ItemData itemData;

		itemData = getItem(enumType);
		if (itemData == null || itemData.mEnumValues == null)
			names = null;
		else {
			Enum<?>[] enumValue = itemData.mEnumValues;
			int iCount = enumValue.length;

			names = new String[iCount];

			for (int i = 0; i < iCount; ++i) {
				Enum<?> e = enumValue[i];
				// name() is the declared identifier, the same text that parse matches against.
				names[i] = e.name();
			}
		}

		return names;
	}

	private final static ItemData getItem(Class<?> enumType) {
		ItemData itemData;

		if (enumType == null || !enumType.isEnum()) {
			itemData = null;
		} else {
			// The fast path reads the concurrent map without locking.
			itemData = sEnumCache.get(enumType);

			if (itemData == null) {
				// On a miss the map is checked again under the lock, so threads racing on the same
				// type store only one ItemData.
				synchronized (sEnumCache) {
					itemData = sEnumCache.get(enumType);
					if (itemData == null) {
						itemData = new ItemData(enumType);
						sEnumCache.put(enumType, itemData);
					}
				}
			}
		}

		return itemData;
	}

	// ///////////////////////////////////////
	// Private classes
	// ///////////////////////////////////////
	private final static class ItemData {
		// //////////////////////////////////
		// Fields
		// //////////////////////////////////
		/**
		 * 枚举值
		 */
		private final Enum<?>[] mEnumValues;

		// //////////////////////////////////
		// Constructors
		// //////////////////////////////////
		private ItemData(Class<?> type) {
			// getEnumConstants lists the constants in declaration order, so index i holds the
			// constant whose ordinal is i.
			mEnumValues = (Enum<?>[]) type.getEnumConstants();
		}
	}
}
