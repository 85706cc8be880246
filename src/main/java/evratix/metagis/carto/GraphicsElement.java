/*
 * Base wrapper for a native graphics element that holds its geometry and owning layer and passes
 * visible and enabled state straight to native calls. createGraphicsElement reuses a wrapper found
 * for the handle, or else builds the subclass that matches the native type code. Geometry and
 * layer reads fall back to native lookups when nothing is cached. setGeometry caches the value and
 * pushes it to native code, while setGraphicsLayer only updates the Java-side field.
 */
package evratix.metagis.carto;

import evratix.framework.system.NotSupportedException;
import evratix.metagis.geometries.Geometry;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.system.IdentityBase;

public class GraphicsElement extends IdentityBase implements IGraphicsElement {

	private static final int GE_IMAGE = 1;
	private static final int GE_POLYGON = 2;
	private static final int GE_POLYLINE = 3;
	private static final int GE_CONTRAIL = 4;
	
	private IGeometry mGeometry;
	private IGraphicsLayer mGraphicsLayer;
	
	protected GraphicsElement(int handle, boolean addRef) {
		super(handle, addRef);
	}
	
	public static IGraphicsElement createGraphicsElement(int hGraphicsElement) {
		// An invalid handle is rejected with NullPointerException rather than returning null.
		if(!isValidHandle(hGraphicsElement)) throw new NullPointerException();
		
		// A new wrapper is built only when fromHandle returns null for this handle.
		IGraphicsElement ge = (IGraphicsElement)fromHandle(hGraphicsElement);
		if (ge == null) {
			final boolean addRef = true;
			int elemType = NativeMethods.graphicsElementGetType(hGraphicsElement);
			switch (elemType) {
			case GE_IMAGE:
				ge = new ImageGraphicsElement(hGraphicsElement, addRef);
				break;
			case GE_POLYGON:
				ge = new PolygonGraphicsElement(hGraphicsElement, addRef);
				break;
			case GE_POLYLINE:
				ge = new PolylineGraphicsElement(hGraphicsElement, addRef);
				break;
			case GE_CONTRAIL:
				ge = new ContrailGraphicsElement(hGraphicsElement, addRef);
				break;
			default:
				// Type codes other than the four known ones fail with NotSupportedException.
				throw new NotSupportedException();
			}
		}

		return ge;
	}

	@Override
	public IGraphicsLayer getGraphicsLayer() {
		checkDisposed();
		// An uncached layer is looked up natively and returned without being stored, so
		// mGraphicsLayer stays null.
		if (mGraphicsLayer == null) {
			int handle = NativeMethods.graphicsElementGetGraphicsLayer(mHandle);
			if (isValidHandle(handle)) {
				return (IGraphicsLayer)Layer.createLayer(handle);
			}
		}
		return mGraphicsLayer;
	}

	@Override
	public IGeometry getGeometry() {
		checkDisposed();
		if (mGeometry == null) {
			int hGeometry = NativeMethods.graphicsElementGetGeometry(mHandle);
			if (isValidHandle(hGeometry)) {
				return Geometry.createGeometry(hGeometry);
			}
		}
		return mGeometry;
	}

	@Override
	public void setGeometry(IGeometry value) {
		checkDisposed();
		if (mGeometry != value) {
			// The update runs only when the value differs by reference and, for a non-null value,
			// also by equals; onGeometryChecked can still reject it.
			if (value == null || !value.equals(mGeometry)) {

				if (onGeometryChecked(value)) {
					mGeometry = value;
					int handle = getNativeHandle(value);
					NativeMethods.graphicsElementSetGeometry(mHandle, handle);
				}
			}
		}
	}

	@Override
	public boolean getVisible() {
		checkDisposed();
		
		return NativeMethods.graphicsElementGetVisible(mHandle);
	}

	@Override
	public void setVisible(boolean value) {
		checkDisposed();
		
		NativeMethods.graphicsElementSetVisible(mHandle, value);
	}
	
	@Override
	public boolean getEnabled() {
		checkDisposed();
		
		return NativeMethods.graphicsElementGetEnabled(mHandle);
	}

	@Override
	public void setEnabled(boolean value) {
		checkDisposed();
		
		NativeMethods.graphicsElementSetEnabled(mHandle, value);
	}
	
	protected boolean onGeometryChecked(IGeometry geometry) {
		return true;
	}
	
	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {
		mGraphicsLayer = null;
		mGeometry = null;
		super.disposeCore(disposing);
	}

	/**
	 * Called by the element collection after a successful add, insert or set; it changes no native
	 * state.
	 */
	void setGraphicsLayer(IGraphicsLayer graphicsLayer) {
		if (mGraphicsLayer != graphicsLayer) {
			if (graphicsLayer == null || !graphicsLayer.equals(mGraphicsLayer)) {

				mGraphicsLayer = graphicsLayer;
				
			}
		}
	}
	
}
