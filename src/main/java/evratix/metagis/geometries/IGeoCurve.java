package evratix.metagis.geometries;

public interface IGeoCurve extends IGeometry
{
	double getLength();

	boolean isClosed();
}
