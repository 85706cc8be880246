/*
 * Converts between Java values and native variant handles. ToObject reads a handle back into an
 * array, a Geometry, a boxed primitive, a String, a DateTime or a UUID, and returns null for an
 * invalid handle or an unhandled type code. ToVariant does the reverse: for each supported Java
 * type it creates a variant and stores the value with the matching typed setter, returning 0 when
 * the value is null or of an unsupported type.
 */
package evratix.metagis.system;

import java.util.UUID;

import evratix.framework.system.DateTime;
import evratix.metagis.geometries.Geometry;

public class VariantUtils
{
	/**
	 * Type codes shared with the native side; ToObject compares the variant's type against them,
	 * and ToVariant passes them as the element type of arrays.
	 */
	public static final int VT_EMPTY = 0;
	public static final int VT_DBNULL = 1;
	public static final int VT_BOOLEAN = 2;
	public static final int VT_INT8 = 3;
	public static final int VT_INT16 = 4;
	public static final int VT_INT32 = 5;
	public static final int VT_INT64 = 6;
	public static final int VT_SINGLE = 7;
	public static final int VT_DOUBLE = 8;
	public static final int VT_DECIMAL = 9;
	public static final int VT_STRING = 10;
	public static final int VT_DATETIME = 11;
	public static final int VT_GUID = 12;
	public static final int VT_PVOID = 13;
	public static final int VT_PIREFOBJECT = 14;

	public static Object ToObject(int variantHandle)
	{
		if (NativeRefObject.isValidHandle(variantHandle))
		{
			int varType = NativeMethods.variantObjectGetVarType(variantHandle);

			// Arrays are checked before by-ref and the type code, so an array variant is returned
			// as the array object whatever its element code.
			if (NativeMethods.variantObjectIsArray(variantHandle))
			{
				return NativeMethods.variantObjectGetArray(variantHandle);
			}
			else if (NativeMethods.variantObjectIsByRef(variantHandle))
			{
				// Every by-ref variant is wrapped as a geometry built from the referenced handle.
				return Geometry.createGeometry(NativeMethods.variantObjectGetRefObject(variantHandle));
			}
			else
			{
				// The cast keeps only the low 8 bits of the code, e.g. 0x105 becomes 5 and matches
				// VT_INT32; VT_EMPTY, VT_DBNULL, VT_DECIMAL, VT_PVOID, VT_PIREFOBJECT and unknown
				// codes fall through to null.
				switch ((byte)varType)
				{
				case VT_BOOLEAN:
					return NativeMethods.variantObjectGetBoolean(variantHandle);
				case VT_INT8:
					return NativeMethods.variantObjectGetByte(variantHandle);
				case VT_INT16:
					return NativeMethods.variantObjectGetInt16(variantHandle);
				case VT_INT32:
					return NativeMethods.variantObjectGetInt32(variantHandle);
				case VT_INT64:
					return NativeMethods.variantObjectGetInt64(variantHandle);
				case VT_SINGLE:
					return NativeMethods.variantObjectGetSingle(variantHandle);
				case VT_DOUBLE:
					return NativeMethods.variantObjectGetDouble(variantHandle);
				case VT_STRING:
					return NativeMethods.variantObjectGetString(variantHandle);
				case VT_DATETIME:
					return new DateTime(NativeMethods.variantObjectGetDateTime(variantHandle));
				case VT_GUID:
					// UUID.fromString throws IllegalArgumentException if the native string is not
					// a valid UUID.
					return UUID.fromString(NativeMethods.variantObjectGetGuid(variantHandle));
				}
			}
		}
		return null;
	}
	
	public static int ToVariant(Object value)
	{
		// 0 is the invalid handle and is returned when no branch below creates a variant.
		int variantHandle = 0;
		
		if (value != null)
		{
			Class<?> type = value.getClass();
			
			// Only the eight primitive array types are converted; any object array leaves the
			// handle at 0.
			if (type.isArray()) 
			{
				if (type == boolean[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_BOOLEAN);
				} 
				else if (type == byte[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_INT8);
				} 
				else if (type == char[].class) 
				{
					// char arrays are tagged VT_INT16, the same code as short arrays.
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_INT16);
				} 
				else if (type == short[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_INT16);
				} 
				else if (type == int[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_INT32);
				} 
				else if (type == long[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_INT64);
				} 
				else if (type == float[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_SINGLE);
				} 
				else if (type == double[].class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetArray(variantHandle, value, VT_DOUBLE);
				}
			} 
			else 
			{              
				// Geometry, DateTime and UUID are matched with instanceof, so subclasses match
				// too, while the boxed types and String below must match the exact class.
				if (value instanceof Geometry) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					// getNativeHandle gives 0 when the geometry is not an INativeObject, and that
					// 0 is stored as the reference.
					NativeMethods.variantObjectSetRefObject(variantHandle, NativeCriticalHandle.getNativeHandle(value));
				} 
				else if (value instanceof DateTime) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetDateTime(variantHandle, ((DateTime) value).getTicks());
				} 
				else if (value instanceof UUID) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetGuid(variantHandle, ((UUID) value).toString());
				} 
				else if(type == Boolean.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetBoolean(variantHandle, (Boolean) value);
				} 
				else if(type == Byte.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetByte(variantHandle, (Byte) value);
				} 
				else if(type == Character.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetInt16(variantHandle, (short)((Character) value).charValue());
				} 
				else if(type == Short.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetInt16(variantHandle, (Short) value);
				} 
				else if(type == Integer.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetInt32(variantHandle, (Integer) value);
				} 
				else if(type == Long.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetInt64(variantHandle, (Long) value);
				} 
				else if(type == Float.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetSingle(variantHandle, (Float) value);
				} 
				else if(type == Double.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetDouble(variantHandle, (Double) value);
				} 
				else if (type == String.class) 
				{
					variantHandle = NativeMethods.variantObjectCreate();
					NativeMethods.variantObjectSetString(variantHandle, (String) value);
				}
			}
		}
		return variantHandle;
	}
}
