package evratix.metagis.geometries;

public interface IGeoSegmentCollection
{
	int GetCount();

	void Add(IGeoSegment geometry);

	void Remove(IGeoSegment geometry);

	int IndexOf(IGeoSegment geometry);

	IGeoSegment Get(int index);

	void RemoveAt(int index);

	void RemoveRange(int index, int count);
}
