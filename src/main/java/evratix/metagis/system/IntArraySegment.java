/*
 * Holds an int array with an offset and a count; the one-argument constructor covers the whole
 * array, obtain allocates a new zeroed array of that length, and recycle does nothing.
 */
package evratix.metagis.system;

public final class IntArraySegment {
	private int mCount;
	private int mOffset;
	private int[] mArray;
	
	public IntArraySegment(int[] array)
	{
		this(array, 0, array.length);
	}
	
	public IntArraySegment(int[] array, int offset, int count)
	{
		mArray = array;
		mOffset = offset;
		mCount = count;
	}
	
	public static IntArraySegment obtain(int count)
	{
		int[] array = new int[count];		
		return new IntArraySegment(array);
	}
	
	public int[] getArray()
	{
		return mArray;
	}
	
	public int offset()
	{
		return mOffset;
	}
	
	public int size()
	{
		return mCount;
	}
	
	public void recycle()
	{
	}
}
