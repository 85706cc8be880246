package evratix.framework.system;

/**
 * 自我工厂接口，指示本身提供自我创建方法
 */
public interface ISelfFactory {
	/**
	 * 创建自我实例
	 * @return 自我实例
	 */
	Object CreateInstance();
}
