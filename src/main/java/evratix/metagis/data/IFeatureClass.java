package evratix.metagis.data;

import evratix.metagis.geometries.GeometryType;

/**
 * 要素类。 特有的同一几何形式地理要素(<see cref="IFeature"/>)类型有可能会组成某一给定要素类。
 */
public interface IFeatureClass extends IClass,IGeoDataset
{
	/**
	 * 该要素类的别名。
	 * 
	 * @return 该要素类的别名。
	 */
	String getAliasName();

	/**
	 * 要素类的字段(<see cref="IField"/>)存储要素类型的几何要素所存储单位面积范围，多边形、射线区域为“面积字段”，
	 * 圆为“半径字段”，路径类为“长度字段”；它可为空引用，此时表示该字段未在字段集合中存在。
	 * 
	 * @return 要素类型的几何要素所存储单位面积范围的字段。
	 */
	IField getAreaField();

	/**
	 * (对应<see cref="IFeatureClass.getAreaField"/>)面积字段名。
	 * 
	 * @return (对应<see cref="IFeatureClass.getAreaField"/>)面积字段名.
	 */
	String getAreaFieldName();

	/**
	 * 要素类的标识值。
	 * 
	 * @return 要素类的标识值。
	 */
	int getFeatureClassID();

	/**
	 * 要素类的类型。
	 * 
	 * @return 要素类的类型。
	 */
	FeatureType getFeatureType();

	/**
	 * 要素类的字段(<see cref="IField"/>)存储要素类型的线段类图形长度，多边形，射线区域为“周长字段”，路径类为“长度字段”。
	 * 
	 * @return 要素类的长度字段。
	 */
	IField getLengthField();

	/**
	 * (对应<see cref="IFeatureClass.getLengthField"/>)长度字段名。
	 * 
	 * @return (对应<see cref="IFeatureClass.getLengthField"/>)长度字段名。
	 */
	String getLengthFieldName();

	/**
	 * 要素类的图形字段(<see cref="IField"/>)存储要素的图形。
	 * 
	 * @return 要素类的图形字段。
	 */
	IField getShapeField();

	/**
	 * (对应<see cref="IFeatureClass.getShapeField"/>)图形字段名。
	 * 
	 * @return (对应<see cref="IFeatureClass.getShapeField"/>)图形字段名。
	 */
	String getShapeFieldName();

	/**
	 * 要素类的形状类型。
	 * 
	 * @return 要素类的形状类型。
	 */
	GeometryType getShapeType();

	/**
	 * 创建要素缓存，供将来使用创建的要素(<see cref="IFeatureCursor.InsertFeature"/>)填充
	 * 
	 * @return 创建的要素缓存。
	 */
	IFeatureBuffer CreateFeatureBuffer();

	/**
	 * 要素类中创建要素。
	 * 
	 * @return 要素类中创建的要素，若创建失败则返回空引用。
	 */
	IFeature CreateFeature();

	/**
	 * 获取满足过滤条件(<see cref="IQueryFilter"/>)的要素数目。
	 * 
	 * @param filter
	 *            过滤条件。
	 * @return 获取满足过滤条件的要素数目。
	 */
	int GetFeatureCount(IQueryFilter filter);

	/**
	 * 查询要素类中指定ID值的对象(<see cref="IFeature"/>)，该方法只查询一条记录。
	 * 
	 * @param oid
	 *            对象ID值。
	 * @return 指定ID的对象。
	 */
	IFeature GetFeature(int oid);

	/**
	 * 获取指定对象ID的要素序列(<see cref="IFeatureCursorReader"/>)。
	 * 
	 * @param oids
	 *            指定的对象ID序列；其中的对象必须存在于本要素类中。
	 * @return 返回要素序列。
	 */
	IFeatureCursorReader GetFeatures(int[] oids);

	/**
	 * 根据指定的查询条件，在要素类中进行查找。
	 * 
	 * @param filter
	 *            指定的要素查询条件，该对象只读。若需要访问要素中指定字段的值，那么要么将要素的所有字段
	 *            (<see cref="IQueryFilter.getSubFieldsString"/>)指定为"*"，要么将想要访问的字段名罗列出来。
	 *            如果要素类的长度、面积字段存在可以直接指定为所需访问的子集，或者利用
	 *            <see cref="IFeatureClass.getLengthField"/>
	 *            和<see cref="IFeatureClass.getAreaField"/>字段属性获得相应的字段名而将它们指定到所需访问的字段子集。
	 * @return 如果找到满足查询条件的要素，则返回读取要素游标，否则返回空引用。
	 */
	IFeatureCursorReader Search(IQueryFilter filter);

	/**
	 * 从对象缓存中向本要素类插入多个对象。 如果使用缓存，则可以通过<see cref="IFeatureCursor.Flush"/>
	 * 提交缓存中的对象。
	 * 
	 * @param useBuffering
	 *            是否使用缓存。
	 * @return 用于插入的游标(<see cref="IFeatureCursor"/>)。
	 */
	IFeatureCursor Insert(boolean useBuffering);

	/**
	 * 获取在指定的查询过滤条件中的要素序列(<see cref="IFeatureCursor"/>)，以供更新(包括删除)要素记录。
	 * 
	 * @param filter
	 *            要素过滤条件，该对象只需要获取ID。
	 * @return 若指定过滤条件中对应多个要素，则返回相应的要素序列；否则返回空引用。
	 */
	IFeatureCursor Update(IQueryFilter filter);
}
