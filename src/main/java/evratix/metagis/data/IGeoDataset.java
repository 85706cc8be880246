package evratix.metagis.data;

import evratix.framework.system.IDisposable;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.ISpatialReference;

/**
 * 地理数据集。
 */
public interface IGeoDataset extends IDisposable
{
	/**
	 * 该地理数据集的地理范围，应当为<see cref="IGeoEnvelope"/>类型。
	 * 
	 * @return 该地理数据集的地理范围。
	 */
	IGeoEnvelope getExtent();

	/**
	 * 该地理数据集的空间参考(<see cref="ISpatialReference"/>)，空间参考与具体的坐标变换有关。
	 * 
	 * @return 该地理数据集的空间参考(<see cref="ISpatialReference"/>)。
	 */
	ISpatialReference getSpatialReference();
}
