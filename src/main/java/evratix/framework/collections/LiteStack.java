package evratix.framework.collections;

import java.util.Arrays;

/**
 * LiteStack类实现了一个精简的、基于数组的栈 <br />
 * 
 * @param <E>元素的类型
 */
public class LiteStack<E> {

	/**
	 * First capacity for a stack built with no capacity; later growth doubles it: 4, 8, 16.
	 */
	private static final int DEFAULT_SIZE = 4;

	/**
	 * 栈中的项数
	 */
	private int mSize;

	/**
	 * 数组中的项
	 */
	private Object[] mItems;

	/**
	 * 构造函数
	 */
	public LiteStack() {
		// Shares the zero-length array; the first push replaces it.
		mItems = LiteQueue.EMPTY_ARRAY;
	}

	/**
	 * 构造函数
	 * @param capacity 初始容量
	 */
	public LiteStack(int capacity) {
		if (capacity < 0) {
			throw new IllegalArgumentException();
		}
		mItems = new Object[capacity];
	}

	/**
	 * 清除此LiteStack中的所有内容，并将大小重置为0。释放内部数组中持有的所有引用，以便垃圾回收器可以进行更高效的清理。
	 */
	public void clear() {
		if (mSize > 0) {
			// 使所有引用可用于 GC
			Arrays.fill(mItems, 0, mSize, null);
		}
		mSize = 0;
	}

	/**
	 * 返回此LiteStack的顶部元素，而不移除它 <br />
	 * 
	 * @return LiteStack顶部的元素,如果大小为0则返回null
	 */
	public E peek() {
		return mSize == 0 ? null : (E) mItems[mSize - 1];
	}

	/**
	 * 从此LiteStack顶部移除一个对象 <br />
	 * 
	 * @return LiteStack顶部的元素,如果大小为0则返回null
	 */
	public E pop() {
		E result = null;

		if (mSize == 0) {
			result = null;
		} else {
			// Decrement first so mSize indexes the top item; the slot is then cleared to drop the
			// reference.
			mSize--;
			result = (E) mItems[mSize];
			mItems[mSize] = null;
		}

		return result;
	}

	/**
	 * 将对象推到此 LiteStack 的顶部 <br />
	 * 
	 * @param item 要推到栈顶部的对象
	 */
	public void push(E item) {
		int len = mItems.length;

		if (mSize == len) {
			// 空数组从默认大小开始，否则容量翻倍
			int newLength = len == 0 ? DEFAULT_SIZE : len << 1;
			Object[] newItems = new Object[newLength];
			System.arraycopy(mItems, 0, newItems, 0, mSize);
			mItems = newItems;
		}

		// Post-increment writes at the old size, which is the first free slot.
		mItems[mSize++] = item;
	}

	/**
	 * 获取此 LiteStack 的大小
	 * 
	 * @return 栈的大小
	 */
	public int size() {
		return mSize;
	}

	/**
	 * 获取此 LiteStack 的容量
	 * 
	 * @return 此 LiteStack 的容量
	 */
	public int capacity() {
		return mItems.length;
	}

}
