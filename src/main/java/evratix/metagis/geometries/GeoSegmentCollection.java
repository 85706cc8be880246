/*
 * Segment list stored on the native side, reached through the owning path's handle with addRef
 * true. Add, Remove and IndexOf first turn the segment into its native handle and skip the native
 * call when that handle is invalid. Get wraps the returned handle through Geometry.createGeometry
 * or gives null for an invalid one. RemoveAt, RemoveRange and Get pass their index and count
 * arguments to native code as given.
 */
package evratix.metagis.geometries;

import evratix.metagis.system.NativeRefObject;

public class GeoSegmentCollection extends NativeRefObject implements IGeoSegmentCollection {

	public GeoSegmentCollection(int handle) {
		super(handle, true);
	}

	@Override
	public int GetCount()
	{
		return NativeMethods.geoSegmentCollectionGetCount(mHandle);
	}

	@Override
	public void Add(IGeoSegment geometry)
	{
		int hGeometry = getNativeHandle(geometry);
		if (isValidHandle(hGeometry))
		{
			NativeMethods.geoSegmentCollectionAdd(mHandle, hGeometry);
		}
	}

	@Override
	public void Remove(IGeoSegment geometry)
	{
		int hGeometry = getNativeHandle(geometry);
		if(isValidHandle(hGeometry))
		{
			NativeMethods.geoSegmentCollectionRemove(mHandle, hGeometry);
		}
	}

	@Override
	public int IndexOf(IGeoSegment geometry)
	{
		int hGeometry = getNativeHandle(geometry);
		if(isValidHandle(hGeometry))
		{
			return NativeMethods.geoSegmentCollectionIndexOf(mHandle, hGeometry);
		}
		else
		{
			// An invalid segment handle reports -1 without any native call.
			return -1;
		}
	}

	@Override
	public IGeoSegment Get(int index)
	{
		int hGeometry = NativeMethods.geoSegmentCollectionGet(mHandle, index);
		// A handle the native side marks invalid, as for an index with no segment, becomes null
		// instead of a wrapper.
		return isValidHandle(hGeometry) ? (IGeoSegment)Geometry.createGeometry(hGeometry) : null;
	}
	
	@Override
	public void RemoveAt(int index)
	{
		NativeMethods.geoSegmentCollectionRemoveAt(mHandle, index);
	}
	
	@Override
	public void RemoveRange(int index, int count)
	{
		NativeMethods.geoSegmentCollectionRemoveRange(mHandle, index, count);
	}
}
