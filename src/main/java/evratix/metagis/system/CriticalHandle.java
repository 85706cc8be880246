/*
 * Wraps an int handle so that its release runs at most once: dispose and finalize both go through
 * disposeInternal, which checks the disposed flag, takes a private lock, checks again and sets the
 * flag before calling disposeCore. The default disposeCore calls the subclass's releaseHandle only
 * when isInvalid reports the handle as still valid. setHandleAsInvalid marks the object disposed
 * without releasing it, and checkDisposed throws ObjectDisposedException once the flag is set.
 */
package evratix.metagis.system;

import evratix.framework.system.IDisposable;
import evratix.framework.system.ObjectDisposedException;

public abstract class CriticalHandle implements IDisposable, INativeObject {

	private final Object mLockObj = new Object();
	private boolean mIsDisposed;
	
	protected int mHandle;

	// --------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------

	protected CriticalHandle(int invalidHandleValue) {
		mHandle = invalidHandleValue;
	}

	@Override
	public final void dispose() throws RuntimeException {
		disposeInternal(true);
	}

	@Override
	public final int dangerousGetHandle() {
		return mHandle;
	}

	@Override
	protected final void finalize() throws Throwable {
		disposeInternal(true);
	}

	private void disposeInternal(boolean disposing) throws RuntimeException {
		if (!mIsDisposed) {
			synchronized (mLockObj) {
				if (!mIsDisposed) {
					mIsDisposed = true;
					// The flag is already set here, so if disposeCore throws, the object still
					// counts as disposed and the release is not tried again.
					disposeCore(disposing);
				}
			}
		}
	}

	// --------------------------------------------------------------
	// Disposed
	// --------------------------------------------------------------

	protected void disposeCore(boolean disposing) throws RuntimeException {
		if (!isInvalid())
			releaseHandle();
	}

	protected final void setHandleAsInvalid() {
		mIsDisposed = true;
	}

	protected final void setHandle(int handle) {
		mHandle = handle;
	}

	protected boolean checkDisposed() {
		if (mIsDisposed) {
			throw new ObjectDisposedException(this.getClass());
		}
		return true;
	}

	// --------------------------------------------------------------
	// Property
	// --------------------------------------------------------------

	public final boolean isDisposed() {
		return mIsDisposed;
	}

	public abstract boolean isInvalid();

	// --------------------------------------------------------------
	// Protected Virtual Method
	// --------------------------------------------------------------

	protected abstract boolean releaseHandle() throws RuntimeException;
}
