package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 要素序列读取器。
 */
public interface IFeatureCursorReader extends IDisposable
{
	/**
	 * 要素序列的要素类。
	 */
	IFeatureClass getFeatureClass();

	/**
	 * 返回要素序列中的下一个要素，若到尾部无要素可返回，则返回空引用。
	 * 
	 * @return 若还有下一个要素，则返回要素，否则返回空引用。
	 */
	IFeature NextFeature();

	/**
	 * 要素序列中要素的字段。若未找到任何要素，则返回空引用。
	 * 
	 * @return 若未找到任何要素，则返回空引用，否则，返回要素字段。
	 */
	IFields getFields();
}
