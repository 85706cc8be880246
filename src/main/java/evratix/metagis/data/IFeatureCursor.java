package evratix.metagis.data;

/**
 * 要素游标。
 */
public interface IFeatureCursor extends IFeatureCursorReader
{
	/**
	 * 删除当前要素记录。
	 */
	void DeleteFeature();

	/**
	 * 提交缓存的所有更改。
	 */
	void Flush();

	/**
	 * 将要素缓存中的图形、属性插入当前要素游标的要素表中。
	 * 
	 * @param featureBuffer
	 *            要被插入的要素缓存(<see cref="IFeatureBuffer"/>)。
	 * @return 要素缓存插入到要素表中对应的对象(行)的ID。
	 */
	Object InsertFeature(IFeatureBuffer featureBuffer);

	/**
	 * 更新要素游标中的要素。对该要素的更新会应用于对应的对象。
	 * 
	 * @param feature
	 *            使用更新后图形或字段编辑的要素。
	 */
	void UpdateFeature(IFeature feature);
}
