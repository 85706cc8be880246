package evratix.metagis.data;

import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeometry;

/**
 * 要素。 地图上的每个特征通常都存储于要素(<see cref="IFeature"/>)中，就像子类要素表中的每行都代表一个对象那样。
 * 每个要素都有一个表示其空间形态的图形(<see cref="IGeometry"/>)，由它自身携带或从要素表中联接。
 */
public interface IFeature extends IFeatureBuffer
{
	/**
	 * 要素的范围。
	 */
	IGeoEnvelope getExtent();

	/**
	 * 要素类的类型
	 */
	FeatureType getFeatureType();

	/**
	 * 对象标识
	 */
	int getOID();

	/**
	 * 复制要素的形状，后续操作可以进行而不影响引擎层对象。
	 */
	IGeometry getShapeCopy();

	/**
	 * 要素是否保存着有效的对象标识
	 */
	boolean hasOID();
}
