/*
 * Wraps a native property set behind IPropertySet, converting between Java objects and native
 * variant handles on every write and read. Add turns the value into a temporary variant, passes it
 * to the native set and releases it. Get and GetAt fetch a variant, turn it back into a Java
 * object and release it, so no variant handle outlives a call.
 */
package evratix.metagis.data;

import evratix.metagis.interop.Marshal;
import evratix.metagis.system.NativeRefObject;
import evratix.metagis.system.VariantUtils;

public class PropertySet extends NativeRefObject implements IPropertySet {

	public PropertySet() {
		super(NativeMethods.propertySetCreate(), false);
	}

	public PropertySet(int hNativePropertySet) {
		super(hNativePropertySet, true);
	}
	
	@Override
	public int GetCount() {
		return NativeMethods.propertySetGetCount(mHandle);
	}

	@Override
	public void Add(String key, Object value) {
		int hVar = VariantUtils.ToVariant(value);
		// A value that fails conversion is skipped without any error, so Add gives no sign that
		// nothing was stored.
		if(isValidHandle(hVar)) {
			NativeMethods.propertySetAdd(mHandle, key, hVar);
			Marshal.release(hVar);
		}		
	}

	@Override
	public boolean Remove(String key) {
		return NativeMethods.propertySetRemove(mHandle, key);
	}

	
	@Override
	public boolean Contains(String key) {
		return NativeMethods.propertySetContains(mHandle, key);
	}

	@Override
	public Object Get(String key) {
		int hVar = NativeMethods.propertySetGet(mHandle, key);
		Object object = null;

		// A missing key or bad index yields an invalid handle, and the method then returns null.
		if(isValidHandle(hVar)) {
			object = VariantUtils.ToObject(hVar);
			Marshal.release(hVar);
		}		

		return object;
	}

	@Override
	public Object GetAt(int index) {
		int hVar = NativeMethods.propertySetGetAt(mHandle, index);
		Object object = null;

		if(isValidHandle(hVar)) {
			object = VariantUtils.ToObject(hVar);
			Marshal.release(hVar);
		}		
		return object;
	}

}
