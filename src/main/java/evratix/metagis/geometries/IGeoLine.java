package evratix.metagis.geometries;

public interface IGeoLine extends IGeoSegment
{
}
