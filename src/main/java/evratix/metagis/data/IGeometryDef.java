package evratix.metagis.data;

import evratix.framework.system.IDisposable;
import evratix.metagis.geometries.GeometryType;
import evratix.metagis.geometries.ISpatialReference;

/**
 * 几何定义。
 */
public interface IGeometryDef extends IDisposable, Cloneable
{
	/**
	 * 获取指定等级的格网大小。
	 * 
	 * @param index
	 *            指定的等级下标。
	 * @return 返回相应等级的格网大小。
	 * @throws RuntimeException
	 *             若指定的等级下标超出等级范围。
	 */
	double GetGridSize(int index);

	/**
	 * 几何类型。
	 * 
	 * @return 几何类型。
	 */
	GeometryType getGeometryType();

	/**
	 * 定义的等级数目
	 * 
	 * @return 定义的等级数目。
	 */
	int getGridCount();

	/**
	 * 几何数据的空间参考。
	 * 
	 * @return 空间参考对象。
	 */
	ISpatialReference getSpatialReference();
}
