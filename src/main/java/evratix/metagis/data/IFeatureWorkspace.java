package evratix.metagis.data;

/**
 * 要素工作空间。
 */
public interface IFeatureWorkspace extends IWorkspace
{
	/**
	 * 创建要素类。
	 * 
	 * @param name
	 *            要素类名称。
	 * @param fields
	 *            新创建的要素类的字段集合。
	 * @param featureType
	 *            要素类型。
	 * @param shapeFieldName
	 *            要素类的图形字段名称。
	 * @param aliasName
	 *            别名。
	 * @return 新创建的要素类实例。
	 */
	IFeatureClass CreateFeatureClass(String name, IFields fields, FeatureType featureType,
			String shapeFieldName, String aliasName);

	/**
	 * 打开已存在的要素类。
	 * 
	 * @param name
	 *            要素类名称。
	 * @return 若找到指定要素类，则返回相应的要素类实例，否则返回空引用。
	 */
	IFeatureClass OpenFeatureClass(String name);

	/**
	 * 判断指定名称和类型的数据集是否存在。
	 * 
	 * @param name
	 *            数据集名称。
	 * @param type
	 *            数据集类型。
	 * @return 如果数据集存在则返回真，否则返回假。
	 */
	boolean DatasetExists(String name, DatasetType type);

	/**
	 * 删除指定名称的数据集。
	 * 
	 * @param name
	 *            数据集名称。
	 */
	void DeleteDataset(String name);

}
