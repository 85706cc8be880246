package evratix.android.gps.coords;

/**
 * 坐标点：x 为经度或东坐标，y 为纬度或北坐标
 */
public class PointDElement {
	public double x;
	public double y;

	public PointDElement() {
	}

	public PointDElement(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
