/*
 * Holds a double array with an offset and a count; the one-argument constructor covers the whole
 * array, obtain allocates a new zeroed array of the given length, and recycle does nothing.
 */
package evratix.metagis.system;

public final class DoubleArraySegment {
	private int mCount;
	private int mOffset;
	private double[] mArray;
	
	public DoubleArraySegment(double[] array)
	{
		this(array, 0, array.length);
	}
	
	public DoubleArraySegment(double[] array, int offset, int count)
	{
		mArray = array;
		mOffset = offset;
		mCount = count;
	}
	
	public static DoubleArraySegment obtain(int count)
	{
		double[] array = new double[count];		
		return new DoubleArraySegment(array);
	}
	
	public double[] getArray()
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
