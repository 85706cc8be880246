package evratix.metagis.data;

import evratix.metagis.geometries.IGeometry;

/**
 * 空间过滤条件。
 */
public interface ISpatialFilter extends IQueryFilter
{
	/**
	 * 获取图形查询参数。在空间查询时该属性的空间参考应该与图形字段的空间参考相同。
	 * 
	 * @return 该图形查询参数。
	 */
	IGeometry getGeometry();

	/**
	 * 设置图形查询参数。
	 * 
	 * @param value
	 *            要设置的新图形查询参数。
	 */
	void setGeometry(IGeometry value);

	/**
	 * 图形查询的对象字段，如果使用空间过滤，则此字段属性既可以在构造方法中指定，也可以在此属性中指定，但总有一个被指定，否则不能进行空间操作。
	 * 
	 * @return 返回图形查询的对象字段。
	 */
	String getGeometryField();

	/**
	 * 图形查询的对象字段，如果使用空间过滤，则此字段属性既可以在构造方法中指定，也可以在此属性中指定，但总有一个被指定，否则不能进行空间操作。
	 * 
	 * @param value
	 *            指定的新图形查询的对象字段。
	 */
	void setGeometryField(String value);

	/**
	 * 空间查询规则，查询要素的空间与给定图形所应该符合的关系，默认为相交。
	 * 
	 * @return 返回空间查询规则，查询要素的空间与给定图形所应该符合的关系。
	 */
	SpatialRelEnum getSpatialRel();

	/**
	 * 空间查询规则，查询要素的空间与给定图形所应该符合的关系，默认为相交。
	 * 
	 * @param value
	 *            指定的新空间查询规则，查询要素的空间与给定图形所应该符合的关系。
	 */
	void setSpatialRel(SpatialRelEnum value);
}
