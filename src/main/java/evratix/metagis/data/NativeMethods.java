/*
 * Declares the JNI entry points that the data-layer wrappers call to reach the native library.
 * Each native object is named by an int handle that the Java side stores and passes back on every
 * call: property sets, spatial filters, field collections, features, feature classes, workspace
 * factories, cursor readers and workspaces. The create functions hand out fresh handles, and the
 * wrapper classes forward their getters and setters here. The wrappers shown read a returned
 * handle of 0 as failure. Every method is static, and the private constructor keeps the class from
 * being instantiated.
 */
package evratix.metagis.data;

final class NativeMethods {
	private NativeMethods() {}
	
	public static native void databaseSetVersion(String database, long version);

	public static native long databaseGetVersion(String databasePath);
	
	/**
	 * Takes two database paths and the name of a version table and returns nothing, so success
	 * cannot be checked from its result.
	 */
	public static native void databaseUpdate(String databasePath,
											String expecteDatabasePath, 
											String versionTableName);


	/**
	 * Returns a new property-set handle; PropertySet's no-argument constructor wraps it, and it is
	 * the first argument of every propertySet call below.
	 */
	public static native int propertySetCreate();

		public static native int propertySetGetCount(int propertySet);

		/**
		 * hVar is a variant handle, not a Java value: PropertySet converts the object through
		 * VariantUtils.ToVariant first and releases hVar with Marshal.release once this call
		 * returns.
		 */
		public static native void propertySetAdd(int propertySet, String name, int hVar);


		public static native boolean propertySetRemove(int propertySet, String name);


		public static native boolean propertySetContains(int propertySet, String name);



		/**
		 * Returns a variant handle for the named entry, which PropertySet turns back into an
		 * object with VariantUtils.ToObject and then releases; an invalid handle becomes null.
		 */
		public static native int propertySetGet(int propertySet, String name);



		/**
		 * Index-based counterpart of propertySetGet, returning a variant handle that PropertySet
		 * handles the same way.
		 */
		public static native int propertySetGetAt(int propertySet, int index);

	
	/**
	 * Returns a new spatial-filter handle, which SpatialFilter's no-argument constructor wraps;
	 * each spatialFilter getter and setter below works on that handle.
	 */
	public static native int spatialFilterCreate();

		public static native int spatialFilterGetPageSize(int filterHandle);
		
		public static native void spatialFilterSetPageSize(int filterHandle, int pageSize);


		public static native int spatialFilterGetCurrentPage(int filterHandle);

		public static native void spatialFilterSetCurrentPage(int filterHandle, int page);


		public static native String spatialFilterGetOrderByClause(int filterHandle);

		public static native void spatialFilterSetOrderByClause(int filterHandle, String value);



		public static native String spatialFilterGetSubFieldsString(int filterHandle);

		public static native void spatialFilterSetSubFieldsString(int filterHandle, String value);


		public static native String spatialFilterGetWhereClause(int filterHandle);

		public static native void spatialFilterSetWhereClause(int filterHandle, String value);


		/**
		 * Returns a geometry handle; SpatialFilter wraps it through Geometry.createGeometry only
		 * when it is valid, so an unset geometry comes back as null.
		 */
		public static native int spatialFilterGetGeometry(int filterHandle);

		public static native void spatialFilterSetGeometry(int filterHandle, int geometry);


		public static native String spatialFilterGetGeometryField(int filterHandle);

		public static native void spatialFilterSetGeometryField(int filterHandle, String value);

		/**
		 * The int is a SpatialRelEnum code: SpatialFilter maps it with SpatialRelEnum.parse on
		 * read and sends SpatialRelEnum.value() on write, so 1 means Intersects and 8 means
		 * Contains.
		 */
		public static native int spatialFilterGetSpatialRel(int filterHandle);
		
		public static native void spatialFilterSetSpatialRel(int filterHandle, int filterSpatialRel);
	
		
		/**
		 * Field-collection handles come from featureGetFields, featureClassGetFields or
		 * featureCursorReaderGetFields; fieldsGetAt looks up by position and fieldsGet by name,
		 * each returning an int handle.
		 */
		public static native int fieldsGetCount(int fieldCollectionHandle);
		
		public static native int fieldsGetAt(int fieldCollectionHandle, int index);
		
		public static native int fieldsGet(int fieldCollectionHandle, String name);
		
		/**
		 * Look a field up by its name or by its alias name, returning an int rather than a handle.
		 */
		public static native int fieldsIndexOf(int fieldCollectionHandle, String name);

		public static native int fieldsIndexOfByAliasName(int fieldCollectionHandle, String name);
		
		
		public static native String fieldGetName(int fieldHandle);
		
		public static native String fieldGetAliasName(int fieldHandle);
		
		public static native int fieldGetLength(int fieldHandle);
		
		public static native int fieldGetFieldType(int fieldHandle);

		
		public static native int featureGetFields(int feature);
		
		public static native boolean featureHasOID(int feature);
		
		public static native int featureGetOID(int feature);

		public static native int featureGetFeatureType(int feature);
		
		public static native int featureGetFeatureClass(int feature);
		
		/**
		 * Values are exchanged as int handles addressed by field index, not as Java objects.
		 */
		public static native int featureGetValue(int feature, int fieldIndex);
		
		public static native void featureSetValue(int feature, int fieldIndex, int value);
		
		public static native int featureGetShape(int feature);
		
		public static native void featureSetShape(int feature, int shape);
		
		public static native int featureGetShapeCopy(int feature);

		public static native int featureGetExtent(int feature);
		

		public static native int featureClassGetFeatureClassID(int featureClass);
		
		public static native int featureClassGetFeatureType(int featureClass);
	
		public static native int featureClassGetWorkspace(int featureClass);
		
		public static native String featureClassGetName(int featureClass);

		public static native String featureClassGetAliasName(int featureClass);
		
		public static native int featureClassGetShapeType(int featureClass);

		public static native int featureClassGetExtent(int featureClass);
		
		public static native int featureClassGetShapeField(int featureClass);	
		
		public static native String featureClassGetShapeFieldName(int featureClass);

		public static native boolean featureClassHasOID(int featureClass);

		public static native int featureClassGetOIDField(int featureClass);	

		public static native String featureClassGetOIDFieldName(int featureClass);
		
		public static native int featureClassGetLengthField(int featureClass);
		
		public static native String featureClassGetLengthFieldName(int featureClass);

		public static native int featureClassGetAreaField(int featureClass);
		
		public static native String featureClassGetAreaFieldName(int featureClass);
		
		public static native int featureClassGetFields(int featureClass);

		/**
		 * Both take the feature-class handle and a filter handle, such as the one a SpatialFilter
		 * wraps.
		 */
		public static native int featureClassGetFeatureCount(int featureClass, int filter);
		
		public static native int featureClassSearch(int featureClass, int filter);

		public static native int featureClassGetFeature(int featureClass, int oid);
		
		public static native int featureClassCreateFeature(int featureClass);
		
		/**
		 * Fetches several features in one call from a Java int array of object IDs and returns a
		 * single int handle for the result.
		 */
		public static native int featureClassGetFeatures(int featureClass, int[] oids);
		
		
		public static native int sqliteWorkspaceFactoryCreate();

		/**
		 * connectionProperties is a property-set handle; SQLiteWorkspaceFactory returns null when
		 * this call or sqliteWorkspaceFactoryOpenWorkspace yields 0, and otherwise wraps the
		 * result in a FeatureWorkspace.
		 */
		public static native int sqliteWorkspaceFactoryCreateWorkspace(int workspaceFactory, int connectionProperties, String aliasName);
		
		public static native int sqliteWorkspaceFactoryOpenWorkspace(int workspaceFactory, int connectionProperties);
		

		public static native int featureCursorReaderGetFields(int reader);
		
		public static native int featureCursorReaderNextFeature(int reader);
		
		public static native int featureCursorReaderGetFeatureClass(int reader);
		
		
		public static native int featureWorkspaceOpenFeatureClass(int workspace, String name);
		
}
