package evratix.metagis.geometries;

public interface IGeoPath extends IGeoCurve
{
	IGeoSegmentCollection getSegments();
}
