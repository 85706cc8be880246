package evratix.metagis.events;

import evratix.metagis.interop.IInteropParcelable;
import evratix.metagis.interop.InteropParcel;

/**
 * The only parceled state is the handled flag. It is written first, so subclasses append their
 * fields after calling super.
 */
public class EventArgs implements IInteropParcelable
{
	private boolean mHandled;
	
	@Override
    public void writeToParcel(InteropParcel parcel, Object context)
	{
		parcel.writeBoolean(mHandled);
	}

	@Override
    public void readFromParcel(InteropParcel parcel, Object context)
	{
		mHandled = parcel.readBoolean();
	}
	
	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="EventArgs"/> has been handled.
	/// </summary>
	/// <value><c>true</c> if handled; otherwise, <c>false</c>.</value>
	public boolean getHandled()
	{
		return mHandled; 
	}
	
	public void  setHandled(boolean value)
	{
		mHandled = value;
	}
}
