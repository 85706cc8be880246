package evratix.metagis.geometries;

/**
 * A plain map point (x, y) copied out of a native geometry.
 */
public class WKSPoint
{
	public double x;
	public double y;
}
