/*
 * Thin wrapper over a native feature layer. Zoom-level limits, scale limits and the filter
 * expression are passed straight through to native code. The feature class and renderer getters
 * wrap a returned native handle only when it is valid and return null otherwise. Their setters
 * pass a value on only when its handle is valid.
 */
package evratix.metagis.carto;

import evratix.metagis.data.FeatureClass;
import evratix.metagis.data.IFeatureClass;
import evratix.metagis.system.NativeRefObject;

public class FeatureLayer extends Layer implements IFeatureLayer {
	public FeatureLayer() {
		super(NativeMethods.featureLayerCreate(), false);
	}

	FeatureLayer(int handle, boolean addRef) {
		super(handle, addRef);
	}

	public int getMiniZoomLevel() {
		return NativeMethods.featureLayerGetMiniZoomLevel(this.mHandle);
	}

	public void setMiniZoomLevel(int value) {
		NativeMethods.featureLayerSetMiniZoomLevel(this.mHandle, value);
	}

	public double getMaximumScale() {
		return NativeMethods.featureLayerGetMaximumScale(this.mHandle);
	}

	public void setMaximumScale(double value) {
		NativeMethods.featureLayerSetMaximumScale(this.mHandle, value);
	}

	public double getMinimumScale() {
		return NativeMethods.featureLayerGetMinimumScale(this.mHandle);
	}

	public void setMinimumScale(double value) {
		NativeMethods.featureLayerSetMinimumScale(this.mHandle, value);
	}

	public IFeatureClass getFeatureClass() {
		int nativeHandle = NativeMethods.featureLayerGetFeatureClass(this.mHandle);
		// The true flag goes with the handle into the new wrapper. A fresh FeatureClass wrapper is
		// built on each call.
		return NativeRefObject.isValidHandle(nativeHandle) ? new FeatureClass(nativeHandle, true)
				: null;
	}

	public void setFeatureClass(IFeatureClass value) {
		int nativeHandle = NativeRefObject.getNativeHandle(value);

		// An invalid handle, such as one from a null value, is silently skipped. This means the
		// feature class cannot be cleared through this setter.
		if (NativeRefObject.isValidHandle(nativeHandle)) {
			NativeMethods.featureLayerSetFeatureClass(this.mHandle, nativeHandle);
		}
	}

	public IFeatureRenderer getRenderer() {
		int nativeHandle = NativeMethods.featureLayerGetRenderer(this.mHandle);
		// The renderer wrapper comes from FeatureRenderer's factory. An invalid handle yields
		// null.
		return NativeRefObject.isValidHandle(nativeHandle) ? FeatureRenderer
				.createFeatureRenderer(nativeHandle) : null;
	}

	public void setRenderer(IFeatureRenderer value) {
		int nativeHandle = NativeRefObject.getNativeHandle(value);

		// As with setFeatureClass, a value without a valid handle leaves the current renderer
		// unchanged.
		if (NativeRefObject.isValidHandle(nativeHandle)) {
			NativeMethods.featureLayerSetRenderer(this.mHandle, nativeHandle);
		}
	}

	public String getFilterExpression() {
		return NativeMethods.featureLayerGetFilterExpression(this.mHandle);
	}

	public void setFilterExpression(String value) {
		NativeMethods.featureLayerSetFilterExpression(this.mHandle, value);
	}
}
