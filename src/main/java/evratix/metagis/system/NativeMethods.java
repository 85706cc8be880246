/*
 * Declares the JNI entry points used by this package, all static and native: an identity ID
 * getter, creation of variant objects with typed getters, setters and type queries, and the setup
 * of the primary screen and the external storage path. They only link once the native library has
 * been loaded, as MetaGISApplication.initialize does.
 */
package evratix.metagis.system;

final class NativeMethods {
	private NativeMethods() {
	}
	
	/**
	 * IdentityBase Start
	 */

	public native static String identityGetID(int handle);

	/**
	 * IdentityBase End
	 */
	
	/**
	 * VariantObject Start
	 */
	
	public native static int variantObjectCreate();
	
	/**
	 * Each getter reads the variant as one type; VariantUtils.ToObject picks which one from
	 * variantObjectGetVarType.
	 */
	public native static boolean variantObjectGetBoolean(int variantHandle);
	public native static byte variantObjectGetByte(int variantHandle);
	public native static short variantObjectGetInt16(int variantHandle);
	public native static int variantObjectGetInt32(int variantHandle);
	public native static long variantObjectGetInt64(int variantHandle);
	public native static float variantObjectGetSingle(int variantHandle);
	public native static double variantObjectGetDouble(int variantHandle);
	public native static String variantObjectGetString(int variantHandle);
	/**
	 * GUIDs cross as strings and date-times as a long tick count, matching UUID.toString and
	 * DateTime.getTicks on the Java side.
	 */
	public native static String variantObjectGetGuid(int variantHandle);
	public native static long variantObjectGetDateTime(int variantHandle);
	/**
	 * Returns the handle of the referenced native object, which VariantUtils passes to
	 * Geometry.createGeometry.
	 */
	public native static int variantObjectGetRefObject(int variantHandle);
	
	public native static void variantObjectSetBoolean(int variantHandle, boolean value);
	public native static void variantObjectSetByte(int variantHandle, byte value);
	public native static void variantObjectSetInt16(int variantHandle, short value);
	public native static void variantObjectSetInt32(int variantHandle, int value);
	public native static void variantObjectSetInt64(int variantHandle, long value);
	public native static void variantObjectSetSingle(int variantHandle, float value);
	public native static void variantObjectSetDouble(int variantHandle, double value);
	public native static void variantObjectSetString(int variantHandle, String value);
	public native static void variantObjectSetGuid(int variantHandle, String value);
	public native static void variantObjectSetDateTime(int variantHandle, long value);
	public native static void variantObjectSetRefObject(int variantHandle, int value);
	
	public native static Object variantObjectGetArray(int variantHandle);
	/**
	 * varType is one of the VariantUtils VT_ codes and describes the element type of the primitive
	 * array.
	 */
	public native static void variantObjectSetArray(int variantHandle, Object array, int varType);
	
	public native static boolean variantObjectIsDbNull(int variantHandle);
	public native static boolean variantObjectIsArray(int variantHandle);
	public native static boolean variantObjectIsByRef(int variantHandle);
	public native static int variantObjectGetVarType(int variantHandle);
	public native static boolean variantObjectIsEmpty(int variantHandle);
	
	/**
	 * VariantObject End
	 */
	
	public native static boolean screenSetPrimaryScreen(int width, int height, float dpi, float physicalXDpi, float physicalYDpi, int pixelFormat);

	public native static boolean pathSetExternalStorageDirectory(String path);
}
