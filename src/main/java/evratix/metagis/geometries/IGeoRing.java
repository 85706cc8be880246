package evratix.metagis.geometries;

public interface IGeoRing extends IGeoPath
{
	double getArea();

	boolean isExterior();
}
