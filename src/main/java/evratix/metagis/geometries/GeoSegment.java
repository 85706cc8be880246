/*
 * Abstract base for segments with a from point and a to point. The endpoint getters fetch a native
 * point handle and wrap it through Geometry.createGeometry, returning null when the handle is
 * invalid. The setters pass the given point's native handle and make no call when that handle is
 * invalid, so the old endpoint stays.
 */
package evratix.metagis.geometries;

import evratix.metagis.system.NativeRefObject;

public abstract class GeoSegment extends GeoCurve implements IGeoSegment {
	protected GeoSegment(int handle, boolean addRef){
		super(handle, addRef);
	}
	
	public IGeoPoint getFromPoint(){
		int hFromPoint = NativeMethods.geoSegmentGetFromPoint(mHandle);	
		// The cast assumes createGeometry yields a point object for a point handle.
		return NativeRefObject.isValidHandle(hFromPoint) ? (IGeoPoint)Geometry.createGeometry(hFromPoint) : null;
	}
	
	public void setFromPoint(IGeoPoint value){
		int hFromPoint = NativeRefObject.getNativeHandle(value);	
		if (NativeRefObject.isValidHandle(hFromPoint)){
			NativeMethods.geoSegmentSetFromPoint(mHandle, hFromPoint);
		}
	}
	
	public IGeoPoint getToPoint(){
		int hToPoint = NativeMethods.geoSegmentGetToPoint(mHandle);
		return NativeRefObject.isValidHandle(hToPoint) ? (IGeoPoint)Geometry.createGeometry(hToPoint) : null;
	}
	
	public void setToPoint(IGeoPoint value){
		int hToPoint = NativeRefObject.getNativeHandle(value);
		if (NativeRefObject.isValidHandle(hToPoint)){
			NativeMethods.geoSegmentSetToPoint(mHandle, hToPoint);
		}
	}
}
