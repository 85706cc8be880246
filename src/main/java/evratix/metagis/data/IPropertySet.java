package evratix.metagis.data;

/**
 * 属性集。
 */
public interface IPropertySet
{
	/**
	 * 显示要添加的属性。若存在重复的属性名，则不增加任何属性。
	 * 
	 * @param name
	 *            属性名称(键值)。
	 * @param value
	 *            要添加的属性值。
	 */
	void Add(String name, Object value);

	/**
	 * 指定属性名称(键值)的属性是否存在。
	 * 
	 * @param name
	 *            要查询的键值。
	 * @return 如果指定属性名称的属性存在则返回真；反之假。
	 */
	boolean Contains(String name);

	/**
	 * 获取指定属性名称(键值)的属性值，若不存在，则为空引用。
	 * 
	 * @param name
	 *            要获取值的属性名称(键值)。
	 * @return 指定属性名称(键值)的属性值，若不存在，则为空引用。
	 */
	Object Get(String name);

	/**
	 * 获取此属性集中指定索引处的值。
	 * 
	 * @param index
	 *            要获取的位于此属性集的零字节索引元素。
	 * @return 属性集中指定索引位置的属性值；若索引超出范围，则为空引用。。
	 */
	Object GetAt(int index);

	/**
	 * 获取属性集中属性总数。
	 * 
	 * @return 属性集中属性总数。
	 */
	int GetCount();

	/**
	 * 删除具有指定名称(键值)的属性。
	 * 
	 * @param name
	 *            要删除的属性名称(键值)。
	 * @return 若成功删除相应属性，则返回真；若返回假，则再次确认指定名称(键值)的属性是否存在。
	 */
	boolean Remove(String name);

}
