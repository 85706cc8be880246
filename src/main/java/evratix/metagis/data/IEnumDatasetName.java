package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 枚举数据集名称。
 */
public interface IEnumDatasetName extends IDisposable
{
	/**
	 * 返回下一个数据集名称。
	 * 
	 * @return 返回下一个数据集名称，若已无数据集名称，则返回空引用。
	 */
	IDatasetName Next();

	/**
	 * 将枚举器重置到起始点，从而可以再循环一遍名称集合。
	 */
	void Reset();
}
