package evratix.framework.system;

/**
 * 整数枚举值接口
 */
public interface IIntEnumValue {
	/**
	 * 获取枚举的值
	 * @return 枚举的值
	 */
	int value();
}
