package evratix.metagis.geometries;

public interface IGeoSegment extends IGeoCurve
{
	IGeoPoint getFromPoint();

	void setFromPoint(IGeoPoint value);

	IGeoPoint getToPoint();

	void setToPoint(IGeoPoint value);
}
