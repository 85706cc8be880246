/*
 * Exposes a native feature object through its handle. Each accessor calls one native function and
 * turns a valid returned handle into a Java wrapper (FeatureClass, Fields or a geometry), and an
 * invalid handle gives null. Field values travel as temporary native variant handles, which are
 * released right after conversion.
 */
package evratix.metagis.data;

import evratix.metagis.geometries.Geometry;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.interop.Marshal;
import evratix.metagis.system.NativeRefObject;
import evratix.metagis.system.VariantUtils;

public class Feature extends NativeRefObject implements IFeature {
	public Feature(int nativeHandle, boolean addRef) {
		super(nativeHandle, addRef);
	}

	@Override
	public IFeatureClass getFeatureClass() {
		// Wrapped with addRef true, so the new FeatureClass holds its own reference to the handle.
		int handle = NativeMethods.featureGetFeatureClass(mHandle);
		if (isValidHandle(handle)) {
			return new FeatureClass(handle, true);
		}
		return null;
	}

	@Override
	public IFields getFields() {
		int handle = NativeMethods.featureGetFields(mHandle);
		if (isValidHandle(handle)) {
			return new Fields(handle, true);
		}
		return null;
	}

	@Override
	public IGeometry getShape() {
		int handle = NativeMethods.featureGetShape(mHandle);
		if (isValidHandle(handle)) {
			return Geometry.createGeometry(handle);
		}
		return null;
	}

	@Override
	public void setShape(IGeometry value) {
		int handle = getNativeHandle(value);
		// If the geometry gives no valid handle, the call does nothing and the current shape stays
		// unchanged.
		if (isValidHandle(handle)) {
			NativeMethods.featureSetShape(mHandle, handle);
		}
	}

	@Override
	public Object getValue(int fieldIndex) {
		Object obj = null;
		int handle = NativeMethods.featureGetValue(mHandle, fieldIndex);
		if (isValidHandle(handle)) {
			obj = VariantUtils.ToObject(handle);
			// The variant is only needed for the conversion, so it is released once its value has
			// been copied into obj.
			Marshal.release(handle);
		}
		return obj;
	}

	@Override
	public void setValue(int fieldIndex, Object value) {
		// The temporary variant is released after the native setter has taken the value. If the
		// value cannot be converted, nothing is set.
		int handle = VariantUtils.ToVariant(value);
		if (isValidHandle(handle)) {
			NativeMethods.featureSetValue(mHandle, fieldIndex, handle);
			Marshal.release(handle);
		}
	}

	@Override
	public boolean hasOID() {
		return NativeMethods.featureHasOID(mHandle);
	}

	@Override
	public int getOID() {
		return NativeMethods.featureGetOID(mHandle);
	}

	@Override
	public FeatureType getFeatureType() {
		return FeatureType.parse(NativeMethods.featureGetFeatureType(mHandle));
	}

	@Override
	public IGeometry getShapeCopy() {
		IGeometry geometry;
		int handle = NativeMethods.featureGetShapeCopy(mHandle);
		if (isValidHandle(handle)) {
			geometry = Geometry.createGeometry(handle);
			// The copy's handle is released after createGeometry has wrapped it.
			Marshal.release(handle);
		} else {
			geometry = null;
		}
		return geometry;
	}

	@Override
	public IGeoEnvelope getExtent() {
		int handle = NativeMethods.featureGetExtent(mHandle);
		if (isValidHandle(handle)) {
			// The cast assumes the native extent is an envelope geometry. Any other geometry type
			// fails with ClassCastException.
			return (IGeoEnvelope) Geometry.createGeometry(handle);
		}
		return null;
	}
}
