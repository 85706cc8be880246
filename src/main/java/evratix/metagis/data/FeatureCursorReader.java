/*
 * Iterates a native feature cursor: each NextFeature call asks the native side for the next
 * feature and wraps it, and a 0 handle ends the sequence with null. These methods test for raw 0
 * instead of calling isValidHandle.
 */
package evratix.metagis.data;

import evratix.metagis.system.NativeRefObject;

public class FeatureCursorReader extends NativeRefObject implements IFeatureCursorReader
{

	public FeatureCursorReader(int handle, boolean bAddRef)
	{
		super(handle, bAddRef);
	}

	public IFeature NextFeature()
	{
		int nativeFeature = NativeMethods.featureCursorReaderNextFeature(mHandle);

		return (nativeFeature != 0) ? new Feature(nativeFeature, false) : null;
	}

	public IFeatureClass getFeatureClass()
	{
		int nativeFeatureClass = NativeMethods.featureCursorReaderGetFeatureClass(mHandle);

		// The owning class and field set are wrapped with bAddRef true, while features from
		// NextFeature use false.
		return (nativeFeatureClass != 0) ? new FeatureClass(nativeFeatureClass, true) : null;
	}

	public IFields getFields()
	{
		int nativeFields = NativeMethods.featureCursorReaderGetFields(mHandle);

		return (nativeFields != 0) ? new Fields(nativeFields, true) : null;
	}

}
