package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 数据集。 要素类(<see cref="IFeatureClass"/>)等都继承于本接口。
 */
public interface IDataset extends IDisposable
{
	/**
	 * 数据库内该数据集的名称。
	 * 
	 * @return 数据库内该数据集的名称。
	 */
	String getName();

	/**
	 * 该数据集所属的工作空间。
	 * 
	 * @return 该数据集所属的工作空间。
	 */
	IWorkspace getWorkspace();
}
