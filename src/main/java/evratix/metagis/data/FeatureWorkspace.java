/*
 * Wraps a native workspace handle. OpenFeatureClass is its path into FeatureClass: it resolves a
 * name to a native feature-class handle.
 */
package evratix.metagis.data;

import evratix.metagis.system.NativeRefObject;

public class FeatureWorkspace extends NativeRefObject implements IFeatureWorkspace
{
	public FeatureWorkspace(int handle, boolean bAddRef)
	{
		super(handle, bAddRef);
	}
	
	public IDataset[] GetDatasets(DatasetType datasetType)
	{
		return null;
	}

	public IEnumDatasetName GetDatasetNames(DatasetType datasetType)
	{
		return null;
	}

	public IPropertySet getConnectionProperties()
	{
		return null;
	}

	public IWorkspaceFactory getWorkspaceFactory()
	{
		return null;
	}
	
	public IWorkspaceReleaseVersion getReleaseVersion()
	{
		return null;
	}

	public IFeatureClass CreateFeatureClass(String name, IFields fields, FeatureType featureType, String shapeFieldName, String aliasName)
	{
		return null;
	}

	public boolean DatasetExists(String name, DatasetType datasetType)
	{
		return false;
	}

	public void DeleteDataset(String name)
	{
	}


	public IFeatureClass OpenFeatureClass(String name)
	{
		// A null name returns null without calling the native side.
		if (name != null)
		{
			int handle = NativeMethods.featureWorkspaceOpenFeatureClass(mHandle,
					name);
			// A 0 handle means no class was opened. The wrapper gets bAddRef false, whereas
			// FeatureClass.getWorkspace wraps its workspace with true.
			if (handle != 0)
				return new FeatureClass(handle, false);
		}
		return null;
	}
	
}
