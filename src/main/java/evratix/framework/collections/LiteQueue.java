package evratix.framework.collections;

import java.util.Arrays;

/**
 * LiteQueue 类实现了一个精简的、基于数组的队列 <br />
 * 
 * @param <E> 元素类型
 */
public class LiteQueue<E> {

	/**
	 * Smallest growth step, so a queue built with no capacity grows 0 to 4, then doubles: 8, 16,
	 * 32.
	 */
	private static final int MIN_GROW = 4;

	/**
	 * Shared zero-length array, also used by LiteStack; enqueue grows before it writes, so this
	 * array is never written to.
	 */
	static final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * 数组中的项
	 */
	private Object[] mItems;

	/**
	 * 队列首部的当前索引
	 */
	private int mHead;

	/**
	 * 队列尾部的当前索引
	 */
	private int mTail;

	/**
	 * 队列中的项数
	 */
	private int mSize;

	/**
	 * 构建一个新的 LiteQueue，并用默认容量填充它
	 * */
	public LiteQueue() {
		mItems = EMPTY_ARRAY;
	}

	/**
	 * 构建一个新的 LiteQueue，并用指定容量填充它。
	 * 
	 * @param capacity 新 LiteQueue 的初始容量
	 * 
	 * @throws IllegalArgumentException如果capacity为负数
	 * 
	 * */
	public LiteQueue(int capacity) {
		if (capacity < 0) {
			throw new IllegalArgumentException();
		}

		mItems = new Object[capacity];
	}

	/**
	 * 清除此 LiteQueue 中的所有内容，并将head和tail值重置为0。<br />
	 * 释放内部数组中持有的所有引用，以便垃圾回收器可以进行更高效的清理。 <br />
	 * */
	public void clear() {
		// When head >= tail the items wrap past the end of the array; a full queue has head ==
		// tail and takes this branch too.
		if (mSize > 0) {
			if (mHead < mTail) {
				Arrays.fill(mItems, mHead, mHead + mSize, null);
			} else {
				Arrays.fill(mItems, mHead, mItems.length, null);
				Arrays.fill(mItems, 0, mTail, null);
			}
		}

		mHead = 0;
		mTail = 0;
		mSize = 0;
	}

	/**
	 * 从 LiteQueue 的头部移除一个元素, 通过减小队列的大小并增加head计数器来实现。<br />
	 * 如果队列大小为0，则返回 null (0是默认的队列容量) <br />
	 * */
	public E dequeue() {
		E result = null;

		if (mSize == 0) {
			result = null;
		} else {
			result = (E) mItems[mHead];
			mItems[mHead] = null;
			// Wraps the head index; the array length is nonzero here because the queue holds at
			// least one item.
			mHead = (mHead + 1) % mItems.length;

			mSize--;
		}

		return result;
	}

	/**
	 * 将一个元素放入 LiteQueue 的尾部， <br />
	 * 通过增加队列的大小并相应地增加tail计数器索引来实现。 <br />
	 * */
	public void enqueue(E item) {
		int len = mItems.length;

		// Full means head == tail, so grow first or the new item would overwrite the head.
		if (mSize == len) {
			int capacity = len << 1;
			if (capacity < len + MIN_GROW) {
				capacity = len + MIN_GROW;
			}

			setCapacity(capacity);
		}

		mItems[mTail] = item;
		mTail = (mTail + 1) % mItems.length;

		mSize++;
	}

	/**
	 * 从 LiteQueue 的头部返回一个元素 <br />
	 * 如果队列大小为0，则返回 null
	 * */
	public E peek() {
		return mSize == 0 ? null : (E) mItems[mHead];
	}

	/**
	 * 获取队列的大小 <br />
	 * */
	public int size() {
		return mSize;
	}

	/**
	 * 获取队列的容量 <br />
	 * */
	public int capacity() {
		return mItems.length;
	}

	private void setCapacity(int capacity) {
		Object[] array = new Object[capacity];
		
		if (mSize > 0) {
			// Head < tail means one contiguous run; otherwise copy head..end, then 0..tail.
			// Example: length 4, head 2, tail 2 (full) copies slots 2,3 to 0,1, then 0,1 to 2,3.
			if (mHead < mTail) {
				System.arraycopy(mItems, mHead, array, 0, mSize);
			} else {
				System.arraycopy(mItems, mHead, array, 0, mItems.length
						- mHead);
				System.arraycopy(mItems, 0, array, mItems.length - mHead,
						mTail);
			}
		}

		mItems = array;
		mHead = 0;
		// Keeps tail inside the array when the copied items exactly fill the new capacity.
		mTail = (mSize == capacity) ? 0 : mSize;
	}

}
