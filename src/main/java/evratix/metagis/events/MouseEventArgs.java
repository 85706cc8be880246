package evratix.metagis.events;

import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;

import evratix.metagis.interop.InteropParcel;

public class MouseEventArgs extends EventArgs
{
	private MouseButtons mButton;
	
	private ArrayList<Point> mPoints = new ArrayList<Point>();
	
	public MouseEventArgs(MouseButtons button, int x, int y)
	{
		mButton = button;		
		mPoints.add(new Point(x, y));
	}
	
	/**
	 * A null event leaves the point list empty.
	 */
	public MouseEventArgs(MouseButtons button, MotionEvent event)
	{
		mButton = button;
		       
    	if(event != null){
	        for (int i = 0, l = event.getPointerCount(); i < l; i++) 
	        {
	        	// The int cast truncates toward zero, so 12.9 becomes 12.
	        	mPoints.add(new Point((int)event.getX(i), (int)event.getY(i)));
	        }
    	}
	}
	
	@Override
    public void writeToParcel(InteropParcel parcel, Object context)
	{
		// The layout is handled flag, button, count, then one x,y pair per point. readFromParcel
		// must read in exactly this order.
		super.writeToParcel(parcel, context);
		parcel.writeInt32(mButton.value());
		
		int count = mPoints.size();
		parcel.writeInt32(count);
		for (int i = 0; i < count; i++)
		{
			Point point = mPoints.get(i);
			parcel.writeInt32(point.x);
			parcel.writeInt32(point.y);
		}
	}

	@Override
    public void readFromParcel(InteropParcel parcel, Object context)
	{
		super.readFromParcel(parcel, context);
		// An unknown button value reads back as NONE.
		mButton = MouseButtons.parse(parcel.readInt32());
		// Existing points are dropped, so the result holds only what was parceled.
		mPoints.clear();
		int count = parcel.readInt32();
		for (int i = 0; i < count; i++)
		{
			Point point = new Point();
			point.x = parcel.readInt32();
			point.y = parcel.readInt32();
			mPoints.add(point);
		}
	}
	
	/// <summary>
	/// Gets the mouse button.
	/// </summary>
	/// <value>The mouse button.</value>
	public MouseButtons getButton()
	{
		return mButton;
	}
	
	/// <summary>
	/// Gets a value indicating whether this <see cref="MouseEventArgs"/> has no points.
	/// </summary>
	/// <value>
	///   <c>true</c> if this instance is empty; otherwise, <c>false</c>.
	/// </value>
	public boolean isEmpty()
	{
		return mPoints.isEmpty();
	}
	
	/// <summary>
	/// Gets the point count.
	/// </summary>
	/// <value>The point count.</value>
	public int getPointCount()
	{
		return mPoints.size();
	}
	
	/// <summary>
	/// Gets the specified index point.
	/// </summary>
	/// <param name="index">The index.</param>
	/// <returns>The point is <c>index</c> is valid, otherwise <c>null</c>.</returns>
	public Point getPoint(int index)
	{
		// An index at or past the count returns null rather than throwing.
		return index < getPointCount() ? mPoints.get(index): null;
	}
	
	/// <summary>
	/// Gets the mouse event X point.
	/// </summary>
	/// <param name="index">The index.</param>
	/// <returns></returns>
	public int getX(int index)
	{
		Point point = getPoint(index);
		// Returns 0 when the index has no point.
		return point != null ? point.x : 0;
	}
	
	/// <summary>
	/// Gets the mouse event Y point.
	/// </summary>
	/// <param name="index">The index.</param>
	/// <returns></returns>
	public int getY(int index)
	{
		Point point = getPoint(index);
		return point != null ? point.y : 0;
	}
}
