/*
 * Wraps a native field collection. Lookups by index or name return new Field wrappers built with
 * bAddRef true, or null for an invalid handle. Count, name lookups and alias lookups are forwarded
 * to the native side.
 */
package evratix.metagis.data;

import evratix.metagis.system.NativeRefObject;

/*
 * JNI接口，
 * Fields的默认实现
 */
public class Fields extends NativeRefObject implements IFields
{
	public Fields(int handle, boolean bAddRef)
	{
		super(handle, bAddRef);
	}

	public void Add(IField field)
	{
	}

	public boolean Contains(String name)
	{
		return false;
	}

	public IField Get(int index)
	{
		int hField = NativeMethods.fieldsGetAt(mHandle, index);
		// A fresh wrapper is created on each call, so two calls for the same index give distinct
		// Java objects.
		return isValidHandle(hField) ? new Field(hField, true) : null;
	}

	public IField Get(String fieldName)
	{
		int hField = NativeMethods.fieldsGet(mHandle, fieldName);
		return isValidHandle(hField) ? new Field(hField, true) : null;
	}

	public int getCount()
	{
		return NativeMethods.fieldsGetCount(mHandle);
	}

	public int IndexOf(String name)
	{
		// The result comes straight from the native side; -1 for "not found" relies on the native
		// call.
		return NativeMethods.fieldsIndexOf(mHandle, name);
	}

	public int IndexOf(IField field)
	{
		return -1;
	}

	public int IndexOfByAliasName(String aliasName)
	{
		return NativeMethods.fieldsIndexOfByAliasName(mHandle, aliasName);
	}
	
}
