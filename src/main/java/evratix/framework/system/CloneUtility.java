package evratix.framework.system;

/**
 * 克隆工具类
 */
public final class CloneUtility {

	// ////////////////////////////////////
	// Constructors
	// ////////////////////////////////////
	private CloneUtility() {
	}

	// ////////////////////////////////////
	// Methods
	// ////////////////////////////////////
	/**
	 * 获取对象的复制对象
	 * @param srcArray 原始对象数组
	 * @return 复制的数组
	 * @see ICloneable
	 */
	public static Object[] cloneArray(Object[] srcArray) {
		Object[] resultArray;

		// A null array gives null; an empty array gives a new empty array, never the same
		// instance.
		if (srcArray == null)
			resultArray = null;
		else {
			int iCount;

			iCount = srcArray.length;
			resultArray = new Object[iCount];
			for (int i = 0; i < iCount; ++i) {
				// Each element goes through clone, so elements that are not ICloneable are shared
				// with the source array, and null elements stay null.
				resultArray[i] = CloneUtility.clone(srcArray[i]);
			}
		}

		return resultArray;
	}

	/**
	 * 获取对象的复制对象，如果未实现 ICloneable 接口，则返回本身
	 * @param o 原始对象
	 * @return 复制对象
	 * @see ICloneable
	 */
	public static Object clone(Object o) {
		o = o == null ? null : ((o instanceof ICloneable) ? ((ICloneable) o)
				.cloneInstance() : o);

		return o;
	}
}
