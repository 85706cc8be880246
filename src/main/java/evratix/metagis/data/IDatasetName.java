package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 数据集名称。
 */
public interface IDatasetName extends IDisposable
{
	/**
	 * 数据库内该数据集的名称。
	 * 
	 * @return 返回数据库内该数据集的名称。
	 */
	String getName();

	/**
	 * 数据集的类型。
	 * 
	 * @return 返回数据集的类型。
	 */
	DatasetType getDatasetType();
}
