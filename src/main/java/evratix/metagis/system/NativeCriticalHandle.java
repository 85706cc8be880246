/*
 * Treats 0 as the invalid handle: isInvalid, isValidHandle and checkHandle test against it, equals
 * and hashCode use the handle value, and static helpers pull a handle out of any INativeObject.
 */
package evratix.metagis.system;

import evratix.framework.system.NotSupportedException;

public abstract class NativeCriticalHandle extends CriticalHandle {
	public static final int INVALID_HANDLE = 0;

	/**
	 * The value becomes the initial handle through the superclass, and 0 makes the constructor
	 * throw NullPointerException.
	 */
	protected NativeCriticalHandle(int invalidHandleValue) {
		super(invalidHandleValue);

		if (invalidHandleValue == NativeCriticalHandle.INVALID_HANDLE) {
			throw new NullPointerException();
		}
	}

	@Override
	public boolean isInvalid() {
		return mHandle == NativeCriticalHandle.INVALID_HANDLE;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			if (obj == this) {
				return true;
			} else if (obj instanceof NativeCriticalHandle) {
				NativeCriticalHandle refObj = (NativeCriticalHandle) obj;
				if (this.mHandle == refObj.mHandle) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return mHandle;
	}

	/**
	 * Throws NullPointerException for null or a zero handle, and NotSupportedException for an
	 * object that is not an INativeObject.
	 */
	public static int getNativeHandleThrowError(Object nativeObject) {
		if (nativeObject == null) {
			throw new NullPointerException();
		}

		if (!(nativeObject instanceof INativeObject)) {
			throw new NotSupportedException();
		}

		int handle = ((INativeObject) nativeObject).dangerousGetHandle();
		if (handle == INVALID_HANDLE) {
			throw new NullPointerException();
		}

		return handle;
	}

	/**
	 * Returns 0 instead of throwing for null or for an object that is not an INativeObject.
	 */
	public static int getNativeHandle(Object nativeObject) {
		return nativeObject != null && nativeObject instanceof INativeObject ? ((INativeObject) nativeObject).dangerousGetHandle()
				: INVALID_HANDLE;
	}

	public static boolean isValidHandle(int handle) {
		return handle != INVALID_HANDLE;
	}

	protected static void checkHandle(int handle) {
		if (handle == NativeCriticalHandle.INVALID_HANDLE) {
			throw new NullPointerException();
		}
	}
}
