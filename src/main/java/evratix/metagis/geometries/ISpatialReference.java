package evratix.metagis.geometries;

/**
 * The spatial reference of a dataset or geometry definition.
 */
public interface ISpatialReference
{
}
