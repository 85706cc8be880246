package evratix.metagis.drawing;

import evratix.metagis.interop.IInteropParcelable;
import evratix.metagis.interop.InteropParcel;

/**
 * A rectangle in device (pixel) coordinates; crosses the native boundary as four int32 in x, y,
 * width, height order.
 */
public class Rectangle implements IInteropParcelable
{
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Point getCenterPoint() {
		return new Point(x + width / 2, y + height / 2);
	}

	@Override
	public void writeToParcel(InteropParcel parcel, Object context) {
		parcel.writeInt32(x);
		parcel.writeInt32(y);
		parcel.writeInt32(width);
		parcel.writeInt32(height);
	}

	@Override
	public void readFromParcel(InteropParcel parcel, Object context) {
		x = parcel.readInt32();
		y = parcel.readInt32();
		width = parcel.readInt32();
		height = parcel.readInt32();
	}
}
