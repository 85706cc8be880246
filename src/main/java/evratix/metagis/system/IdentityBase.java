package evratix.metagis.system;

/**
 * Base class of native objects identified by an ID.<br>
 */
public abstract class IdentityBase extends GlobalRefObject implements IIdentity {

	/**
	 * Initializes a new instance of the {@code IdentityBase} class.
	 * 
	 * @param handle
	 *            The handle of the java object.
	 * @param addRef
	 *            true to add a reference; otherwise, false.
	 */
	protected IdentityBase(int handle, boolean addRef) {
		super(handle, addRef);
	}

	/**
	 * Gets the ID of the object.<br>
	 * 
	 * @return The ID of the object.<br>
	 */
	public String getID() {
		return NativeMethods.identityGetID(mHandle);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			if (obj == this) {
				return true;
			} else if (obj instanceof IdentityBase) {
				IdentityBase identityObj = (IdentityBase) obj;
				// Same handle means same native object, so no native ID lookup is needed.
				if (mHandle == identityObj.mHandle) {
					return true;
				} else {
					// Different handles can still be equal when both carry the same ID.
					String id1 = getID();
					String id2 = identityObj.getID();
					if (StringUtility.equals(id1, id2)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		String id = this.getID();
		// Hashes the ID rather than the handle so objects equal by ID hash alike; a null ID gives
		// 0.
		return id != null ? id.hashCode() : 0;
	}
}
