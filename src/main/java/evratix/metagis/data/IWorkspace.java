package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 工作空间。
 */
public interface IWorkspace extends IDisposable
{
	/**
	 * 工作空间的属性集
	 * 
	 * @return 工作空间的属性集。
	 */
	IPropertySet getConnectionProperties();

	/**
	 * 获取数据集。数据集都是从<see cref="IDataset"/>接口派生，如表、要素数据集等。
	 * 
	 * @param datasetType
	 *            数据集的类型。
	 * @return 数据集数组。
	 */
	IDataset[] GetDatasets(DatasetType datasetType);

	/**
	 * 获取数据集名称，其中仅获取指定类型的数据集名称。
	 * 该接口只返回相应的名称实例，而不实际打开数据集。
	 * 
	 * @param type
	 *            数据集的类型。
	 * @return 枚举数据集名称的枚举器。
	 */
	IEnumDatasetName GetDatasetNames(DatasetType type);

	/**
	 * 该工作空间的工作空间工厂。
	 * 
	 * @return 该工作空间的工作空间工厂。
	 */
	IWorkspaceFactory getWorkspaceFactory();
	
	/**
	 * 返回版本信息
	 * @return 版本信息。
	 */
	IWorkspaceReleaseVersion getReleaseVersion();
}
