/*
 * Adds reference counting through Marshal: the constructor may add a reference, and releaseHandle
 * drops one, clears the handle and reports success when the count is non-negative.
 */
package evratix.metagis.system;

import evratix.metagis.interop.Marshal;

public abstract class NativeRefObject extends NativeCriticalHandle {
	protected NativeRefObject(int handle, boolean addRef) {
		super(handle);

		if (addRef) {
			Marshal.addRef(handle);
		}
	}

	@Override
	protected boolean releaseHandle() throws RuntimeException {
		int refCount = Marshal.release(mHandle);
		mHandle = INVALID_HANDLE;
		return refCount >= 0;
	}
}
