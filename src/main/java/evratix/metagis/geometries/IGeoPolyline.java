package evratix.metagis.geometries;

public interface IGeoPolyline extends IGeoPolyCurve
{
}
