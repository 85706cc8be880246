package evratix.metagis.drawing;

import evratix.metagis.interop.IInteropParcelable;
import evratix.metagis.interop.InteropParcel;

/**
 * A width and height in pixels; crosses the native boundary as two int32.
 */
public class Size implements IInteropParcelable
{
	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void writeToParcel(InteropParcel parcel, Object context) {
		parcel.writeInt32(width);
		parcel.writeInt32(height);
	}

	@Override
	public void readFromParcel(InteropParcel parcel, Object context) {
		width = parcel.readInt32();
		height = parcel.readInt32();
	}
}
