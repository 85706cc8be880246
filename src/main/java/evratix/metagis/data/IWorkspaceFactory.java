package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 工作空间工厂。
 */
public interface IWorkspaceFactory extends IDisposable
{
	/**
	 * 创建一个给定类型的工作空间，该工作空间是一个空间数据和非空间数据的容器。
	 * 
	 * @param properties
	 *            用以创建工作空间的属性集。
	 * @param type
	 *            要创建的工作空间的工作空间类型。
	 * @return 创建并打开新创建的工作空间。
	 */
	IWorkspace Create(IPropertySet properties, String type);

	/**
	 * 基于连接属性打开工作空间。
	 * 
	 * @param properties
	 *            连接属性。
	 * @return 属性集中正确指定连接字符，返回相应的工作空间实例；否则返回空引用。
	 */
	IWorkspace Open(IPropertySet properties);
}
