package evratix.metagis.geometries;

public interface IGeoPolygon extends IGeoPolyCurve
{
	double getArea();
}
