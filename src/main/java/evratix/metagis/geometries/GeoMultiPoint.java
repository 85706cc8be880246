/*
 * Empty class with no members, base class or interfaces.
 */
package evratix.metagis.geometries;

public class GeoMultiPoint {
}
