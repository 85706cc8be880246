package evratix.metagis.geometries;

/**
 * The parts (paths or rings) of a polycurve.
 */
public interface IGeometryCollection
{
}
