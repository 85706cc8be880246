package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 字段序列。
 *
 * 该接口存储<see cref="IField"/>序列。但在枚举时不包括状态为"删除"的字段，但字段在该序列中的位置关系(如索引)仍不相变化。<see cref="IFields.getCount"/>
 * 和<see cref="IFields.Get(int)"/>只返回并访问其中状态为"修改"或"创建"的字段。也就是说，任何时间对<see
 * cref="IFields"/>接口的枚举都只循环状态为已打开或新创建的字段。 删除字段的状态改变不会反映在<see cref="IFields.getCount"/>属性中。
 *
 */
public interface IFields extends IDisposable
{
	/**
	 * 添加字段。
	 * 
	 * @param value
	 *            要添加的字段。
	 */
	void Add(IField value);

	/**
	 * 序列中是否包含指定的字段。
	 * 
	 * @param fieldName
	 *            要查找的字段名。
	 * @return 如果序列中包含指定的字段，则返回真；否则为假。
	 */
	boolean Contains(String fieldName);

	/**
	 * 访问指定索引的字段。
	 * 
	 * @param index
	 *            由0开始的索引(含0)。
	 * @return 指定索引对应的字段。
	 */
	IField Get(int index);

	/**
	 * 访问指定名称的字段。
	 * 
	 * @param name
	 *            字段名。
	 * @return 指定名称的字段，若未找到，则返回空引用。
	 */
	IField Get(String name);

	/**
	 * 字段的总数目。
	 * 
	 * @return 字段的总数目。
	 */
	int getCount();

	/**
	 * 检索指定字段名的索引(从0开始)。
	 * 
	 * @param name
	 *            指定的字段名。
	 * @return 字段的索引，若未找到，则返回-1。
	 */
	int IndexOf(String name);

	/**
	 * 查找指定的字段在字段序列中的位置。
	 * 
	 * @param value
	 *            指定的字段实例。
	 * @return 指定字段在字段序列中的索引。
	 */
	int IndexOf(IField value);

	/**
	 * 检索指定字段别名的索引(从0开始)。
	 * 
	 * @param aliasName
	 *            指定的字段别名。
	 * @return 字段的索引，若未找到，则返回-1。
	 */
	int IndexOfByAliasName(String aliasName);
}
