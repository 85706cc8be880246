/*
 * Wraps one native feature-class handle (mHandle) and turns each query into a NativeMethods call.
 * Getters that return text, numbers or flags pass the native result straight through. Getters that
 * return a handle check it with isValidHandle and either wrap it in a Java object or return null.
 * Field, Fields and workspace wrappers are built with bAddRef true, while features and cursor
 * readers are built with false. Methods that take a query filter first resolve it to its native
 * handle and stop early when that handle is invalid.
 */
package evratix.metagis.data;

import evratix.metagis.geometries.Geometry;
import evratix.metagis.geometries.GeometryType;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.ISpatialReference;
import evratix.metagis.system.NativeRefObject;

public class FeatureClass extends NativeRefObject implements IFeatureClass
{
	/*
	 * JNI接口
	 */
	public FeatureClass(int handle, boolean bAddRef)
	{
		super(handle, bAddRef);
	}
	
	@Override
	public String getAliasName()
	{
		return NativeMethods.featureClassGetAliasName(mHandle);
	}
	
	@Override
	public String getName()
	{
		return NativeMethods.featureClassGetName(mHandle);
	}
	
	public IFields getFields()
	{
		int hFields = NativeMethods.featureClassGetFields(mHandle);
		// An invalid native handle becomes null here, so callers must null-check rather than
		// expect an empty field set.
		return isValidHandle(hFields) ? new Fields(hFields, true) : null;
	}

	public IWorkspace getWorkspace()
	{
		int hWorkspace = NativeMethods.featureClassGetWorkspace(mHandle);
		return isValidHandle(hWorkspace) ? new FeatureWorkspace(hWorkspace, true) : null;
	}

	public IField getOIDField()
	{
		int hOIDField = NativeMethods.featureClassGetOIDField(mHandle);
		return isValidHandle(hOIDField) ? new Field(hOIDField, true) : null;
	}

	public String getOIDFieldName()
	{
		return NativeMethods.featureClassGetOIDFieldName(mHandle);
	}

	public boolean hasOID()
	{
		return NativeMethods.featureClassHasOID(mHandle);
	}
	
	public ISpatialReference getSpatialReference()
	{
		return null;
	}

	public IGeoEnvelope getExtent()
	{
		int hGeometry = NativeMethods.featureClassGetExtent(mHandle);
		// Geometry.createGeometry picks the concrete geometry type for the handle, and the cast
		// assumes it is an envelope. A non-envelope result would raise ClassCastException, while
		// an invalid handle casts null harmlessly.
		return (IGeoEnvelope)((isValidHandle(hGeometry)) ? Geometry.createGeometry(hGeometry) : null);
	}
	
	public IField getAreaField()
	{
		int hField = NativeMethods.featureClassGetAreaField(mHandle);
		return isValidHandle(hField) ? new Field(hField, true) : null;
	}

	public String getAreaFieldName()
	{
		return NativeMethods.featureClassGetAreaFieldName(mHandle);
	}

	public int getFeatureClassID()
	{
		return NativeMethods.featureClassGetFeatureClassID(mHandle);
	}

	public FeatureType getFeatureType()
	{
		// FeatureType.parse indexes a fixed table: native codes 0 and 2–6 give null, and codes
		// below 0 or above 14 throw.
		return FeatureType.parse(NativeMethods.featureClassGetFeatureType(mHandle));
	}

	public IField getLengthField()
	{
		int hField = NativeMethods.featureClassGetLengthField(mHandle);
		return isValidHandle(hField) ? new Field(hField, true) : null;
	}

	public String getLengthFieldName()
	{
		return NativeMethods.featureClassGetLengthFieldName(mHandle);
	}

	public IField getShapeField()
	{
		int hField = NativeMethods.featureClassGetShapeField(mHandle);
		return isValidHandle(hField) ? new Field(hField, true) : null;
	}

	public String getShapeFieldName()
	{
		return NativeMethods.featureClassGetShapeFieldName(mHandle);
	}

	public GeometryType getShapeType()
	{
		return GeometryType.parse(	NativeMethods.featureClassGetShapeType(mHandle));
	}
	

	public IFeature CreateFeature()
	{
		int hFeature = NativeMethods.featureClassCreateFeature(mHandle);
		// The new feature wrapper gets bAddRef false, unlike the field wrappers above, which pass
		// true.
		return isValidHandle(hFeature) ? new Feature(hFeature, false) : null;
	}

	public IFeatureBuffer CreateFeatureBuffer()
	{
		return null;
	}

	public int GetFeatureCount(IQueryFilter queryFilter)
	{
		int hFilter = getNativeHandle(queryFilter);
		// -1 is returned without any native call when the filter has no valid native handle, so it
		// cannot be mistaken for a real count of zero.
		return isValidHandle(hFilter) ? NativeMethods.featureClassGetFeatureCount(mHandle, hFilter) : -1;
	}

	public IFeature GetFeature(int oid)
	{
		int hFeature = NativeMethods.featureClassGetFeature(mHandle, oid);
		return isValidHandle(hFeature) ? new Feature(hFeature, false) : null;
	}

	public IFeatureCursorReader GetFeatures(int[] oids)
	{
		// The oid array is handed to the native call as is, and a reader is returned only for a
		// valid handle.
		int hReader = NativeMethods.featureClassGetFeatures(mHandle, oids);
		return isValidHandle(hReader) ? new FeatureCursorReader(hReader, false) : null;
	}

	public IFeatureCursorReader Search(IQueryFilter queryFilter)
	{
		int hFilter = getNativeHandle(queryFilter);
		if (isValidHandle(hFilter))
		{
			// the filter handle is reused for the returned cursor handle
			hFilter = NativeMethods.featureClassSearch(mHandle, hFilter);
			// The native search result is checked separately, so a valid filter can still yield
			// null when no cursor comes back.
			if(isValidHandle(hFilter))
			{
				return new FeatureCursorReader(hFilter, false);
			}
		}
		return null;
	}

	public IFeatureCursor Insert(boolean useBuffering)
	{
		return null;
	}

	public IFeatureCursor Update(IQueryFilter queryFilter)
	{
		return null;
	}
}
