package evratix.metagis.data;

import evratix.framework.system.IDisposable;
import evratix.metagis.geometries.IGeometry;

/**
 * 要素缓存。
 * 每个要素缓存都包含一个对应要素类(<see cref="IFeatureClass"/>)的实例和一个相应于该要素的图形。
 */
public interface IFeatureBuffer extends IDisposable
{
	/**
	 * 该要素缓存的要素类。
	 */
	IFeatureClass getFeatureClass();

	/**
	 * 该要素对应的字段集合。其中任一字段都可访问，但对象标识、面积、长度等字段的值，完全由引擎层自动维护。
	 */
	IFields getFields();

	/**
	 * 该要素缓存的图形对象。
	 */
	IGeometry getShape();

	/**
	 * 将指定的图形对象赋给要素缓存的图形。
	 * 
	 * @param geometry
	 *            指定的图形对象。
	 */
	void setShape(IGeometry geometry);

	/**
	 * 取指定索引对应的字段实例的值。
	 * 
	 * @param index
	 *            指定的索引号。
	 * @return 返回指定字段的值。
	 */
	Object getValue(int index);

	/**
	 * 设置要素缓存中指定索引的字段值。
	 * 
	 * @param index
	 *            指定的字段索引号。
	 * @param objValue
	 *            要填入的字段值。
	 */
	void setValue(int index, Object objValue);
}
