/*
 * Exposes a native spatial filter as ISpatialFilter. Every getter and setter forwards straight to
 * the matching spatialFilter call on mHandle, so no value is cached in Java. Geometry and spatial
 * relation are the two properties that need translation: between IGeometry wrappers and handles,
 * and between SpatialRelEnum and its int code.
 */
package evratix.metagis.data;

import evratix.metagis.geometries.Geometry;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.system.NativeRefObject;

public class SpatialFilter extends NativeRefObject implements ISpatialFilter {

	/**
	 * Passes a freshly created handle with false, while the int constructor wraps a handle
	 * obtained elsewhere and passes true.
	 */
	public SpatialFilter() {
		super(NativeMethods.spatialFilterCreate(), false);
	}

	public SpatialFilter(int hNativeObject) {
		super(hNativeObject, true);
	}
	
	@Override
	public int getPageSize() {
		return NativeMethods.spatialFilterGetPageSize(mHandle);
	}

	
	@Override
	public void setPageSize(int value) {
		NativeMethods.spatialFilterSetPageSize(mHandle, value);
	}
	
	
	@Override
	public int getCurrentPage() {
		return NativeMethods.spatialFilterGetCurrentPage(mHandle);
	}
	
	
	@Override
	public void setCurrentPage(int value) {
		NativeMethods.spatialFilterSetCurrentPage(mHandle, value);
	}

	
	@Override
	public String getOrderByClause() {
		return NativeMethods.spatialFilterGetOrderByClause(mHandle);
	}

	@Override
	public void setOrderByClause(String value) {
		NativeMethods.spatialFilterSetOrderByClause(mHandle, value);
	}

	
	@Override
	public String getSubFieldsString() {
		return NativeMethods.spatialFilterGetSubFieldsString(mHandle);
	}

	
	@Override
	public void setSubFieldsString(String value) {
		NativeMethods.spatialFilterSetSubFieldsString(mHandle, value);
	}
	
	
	@Override
	public String getWhereClause() {
		return NativeMethods.spatialFilterGetWhereClause(mHandle);
	}

	
	@Override
	public void setWhereClause(String value) {
		NativeMethods.spatialFilterSetWhereClause(mHandle, value);
	}
	
	
	@Override
	public IGeometry getGeometry() {
		int handle = NativeMethods.spatialFilterGetGeometry(mHandle);
		// An invalid handle means no geometry is set and yields null; otherwise
		// Geometry.createGeometry builds a wrapper for the handle.
		return isValidHandle(handle) ? Geometry.createGeometry(handle) : null;
	}

	
	@Override
	public void setGeometry(IGeometry geometry) {
		int handle = getNativeHandle(geometry);
		NativeMethods.spatialFilterSetGeometry(mHandle, handle);
	}
	
	
	@Override
	public String getGeometryField() {
		return NativeMethods.spatialFilterGetGeometryField(mHandle);
	}
	
	@Override
	public void setGeometryField(String fieldName) {
		NativeMethods.spatialFilterSetGeometryField(mHandle, fieldName);
	}
	
	@Override
	public SpatialRelEnum getSpatialRel() {
		// SpatialRelEnum.parse indexes an array, so a native code outside 0 to 9 throws
		// ArrayIndexOutOfBoundsException.
		int refEnum = NativeMethods.spatialFilterGetSpatialRel(mHandle);
		return SpatialRelEnum.parse(refEnum);
	}

	
	@Override
	public void setSpatialRel(SpatialRelEnum spatialRel) {
		// A null spatialRel throws NullPointerException at value() before the native call.
		NativeMethods.spatialFilterSetSpatialRel(mHandle, spatialRel.value());
	}

}
