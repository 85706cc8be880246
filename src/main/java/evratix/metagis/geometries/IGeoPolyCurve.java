package evratix.metagis.geometries;

public interface IGeoPolyCurve extends IGeoCurve
{
	IGeometryCollection getGeometries();
}
