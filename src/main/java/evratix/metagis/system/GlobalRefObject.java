package evratix.metagis.system;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import evratix.metagis.interop.Marshal;

/**
 * A class to represent java ref object.<br>
 */
public class GlobalRefObject extends NativeRefObject {

	/**
	 * Maps object IDs to weak references so the registry never keeps a wrapper alive; guarded by
	 * locking on the map.
	 */
	private static final HashMap<Integer, WeakReference<INativeObject>> sNativeObjects = new HashMap<Integer, WeakReference<INativeObject>>();

	/**
	 * Initializes a new instance of the {@code GlobalRefObject} class.
	 * 
	 * @param handle
	 *            The handle of the java object.
	 * @param addRef
	 *            true to add a reference; otherwise, false.
	 */
	protected GlobalRefObject(int handle, boolean addRef) {
		super(handle, addRef);
		// Runs after super has stored the handle, so register sees the live handle.
		register(this);
	}

	/**
	 * @see CriticalHandle#releaseHandle()
	 */
	@Override
	protected boolean releaseHandle() throws RuntimeException {
		// Must come before super.releaseHandle, which zeroes the handle; after that unregister
		// would see no valid handle and leave the entry.
		unregister(this);
		return super.releaseHandle();
	}

	/**
	 * Register java object.
	 * 
	 * @param nativeObj
	 *            The global ref java object to register.
	 */
	public final static void register(INativeObject nativeObj) {
		if (nativeObj != null) {
			int handle = nativeObj.dangerousGetHandle();
			if (isValidHandle(handle)) {
				int objectID = Marshal.getObjectID(handle);
				synchronized (sNativeObjects) {
					// A second object with the same ID replaces the earlier entry.
					sNativeObjects.put(objectID, new WeakReference<INativeObject>(nativeObj));
				}
			}
		}
	}

	/**
	 * @see #register(INativeObject)
	 */
	public final static void unregister(INativeObject nativeObj) {
		if (nativeObj != null) {
			int handle = nativeObj.dangerousGetHandle();
			if (isValidHandle(handle)) {
				int objectID = Marshal.getObjectID(handle);
				synchronized (sNativeObjects) {
					WeakReference<INativeObject> current = sNativeObjects.get(objectID);
					if (current != null) {
						INativeObject target = current.get();
						if (target == null || target == nativeObj) {
							sNativeObjects.remove(objectID);
						}
					}
				}
			}
		}
	}

	/**
	 * get java object by handle
	 * 
	 * @param handle
	 *            java handle
	 * @return object
	 */
	public final static INativeObject fromHandle(int handle) {
		if (!isValidHandle(handle)) {
			return null;
		}

		int objectID = Marshal.getObjectID(handle);
		WeakReference<INativeObject> refObj;
		synchronized (sNativeObjects) {
			refObj = sNativeObjects.get(objectID);
		}

		// Null for a zero handle, an unknown ID, or a wrapper already collected.
		return refObj != null ? refObj.get() : null;
	}

	/**
	 * Clear all register java object.<br/>
	 */
	public final static void clearAllRef() {
		synchronized (sNativeObjects) {
			sNativeObjects.clear();
		}
	}
}
