package evratix.metagis.geometries;

/**
 * A plain map rectangle copied out of a native envelope.
 */
public class WKSEnvelope
{
	public double xMin;
	public double yMin;
	public double xMax;
	public double yMax;
}
