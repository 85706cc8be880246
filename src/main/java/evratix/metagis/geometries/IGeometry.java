package evratix.metagis.geometries;

public interface IGeometry
{
	GeometryType geometryType();

	/**
	 * The bounding envelope of the geometry, in map units.
	 */
	IGeoEnvelope getEnvelope();

	boolean isEmpty();
}
