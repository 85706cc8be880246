package evratix.metagis.geometries;

public interface IGeoPoint extends IGeometry
{
	void putCoords(double x, double y);

	void queryCoords(WKSPoint queryPoint);

	void offset(double x, double y);

	void offset(GeoPoint offsetPoint);

	double getX();

	void setX(double value);

	double getY();

	void setY(double value);
}
