/*
 * Opens or creates SQLite-backed workspaces from a property set of connection properties,
 * returning each result as a FeatureWorkspace wrapper or null.
 */
package evratix.metagis.data;

import evratix.metagis.system.NativeRefObject;

public class SQLiteWorkspaceFactory extends NativeRefObject implements IWorkspaceFactory {

	public SQLiteWorkspaceFactory() {
		super(NativeMethods.sqliteWorkspaceFactoryCreate(), false);
	}


	public SQLiteWorkspaceFactory(int hSQLiteWorkspaceFactory) {
		super(hSQLiteWorkspaceFactory, true);
	}
	
	
	@Override
	public IWorkspace Create(IPropertySet connectionProperties, String aliasName) {
		// A property set whose native handle is 0 returns null before any native call; the same 0
		// check then guards the native result, which is wrapped with false as its second argument.
		int handle = getNativeHandle(connectionProperties);
		if(handle == 0) {
			return null;
		}
		handle = NativeMethods.sqliteWorkspaceFactoryCreateWorkspace(mHandle, handle, aliasName);
		if(handle == 0) {
			return null;
		} else {
			return new FeatureWorkspace(handle, false);
		}		
	}

	
	@Override
	public IWorkspace Open(IPropertySet connectionProperties) {
		int handle = getNativeHandle(connectionProperties);
		if(handle == 0) {
			return null;
		}
		handle = NativeMethods.sqliteWorkspaceFactoryOpenWorkspace(mHandle, handle);
		if(handle == 0) {
			return null;
		} else {
			return new FeatureWorkspace(handle, false);
		}		
	}

}
