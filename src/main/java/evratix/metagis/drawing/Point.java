package evratix.metagis.drawing;

import evratix.metagis.interop.IInteropParcelable;
import evratix.metagis.interop.InteropParcel;

/**
 * A point in device (pixel) coordinates; crosses the native boundary as two int32 (x, y).
 */
public class Point implements IInteropParcelable
{
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void writeToParcel(InteropParcel parcel, Object context) {
		parcel.writeInt32(x);
		parcel.writeInt32(y);
	}

	@Override
	public void readFromParcel(InteropParcel parcel, Object context) {
		x = parcel.readInt32();
		y = parcel.readInt32();
	}
}
