package evratix.metagis.geometries;

public interface IGeoEnvelope extends IGeometry
{
	void queryCoords(WKSEnvelope queryEnvelope);

	void putCoords(double xMin, double yMin, double xMax, double yMax);

	double getXMin();

	double getYMin();

	double getXMax();

	double getYMax();

	double getWidth();

	double getHeight();

	double getLength();
}
