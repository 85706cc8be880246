/*
 * Wraps a native field handle. The name, alias, type code and length are read from the native side
 * on each call and are not cached.
 */
package evratix.metagis.data;

import evratix.metagis.system.NativeRefObject;

public class Field extends NativeRefObject implements IField
{

	public Field(int handle, boolean bAddRef)
	{
		super(handle, bAddRef);
	}

	/**
	 * 字段名称。
	 */
	@Override
	public String getName()
	{
		return NativeMethods.fieldGetName(mHandle);
	}

	public String getAliasName()
	{
		return NativeMethods.fieldGetAliasName(mHandle);
	}

	public boolean getEditable()
	{
		return false;
	}

	public FieldType getFieldType()
	{
		// FieldType.parse indexes a table that covers codes 0–13 only, so any other native code
		// throws ArrayIndexOutOfBoundsException.
		return FieldType.parse(NativeMethods.fieldGetFieldType(mHandle));
	}

	public Object getDefaultValue()
	{
		return null;
	}

	public IGeometryDef getGeometryDef()
	{
		return null;
	}

	public boolean isNullable()
	{
		return false;
	}

	public int getLength()
	{
		return NativeMethods.fieldGetLength(mHandle);
	}

	public int getPrecision()
	{
		return 0;
	}

	public boolean getRequired()
	{
		return false;
	}

	public int getScale()
	{
		return 0;
	}
	
	
}
