package evratix.framework.system;

/**
 * 可克隆接口
 */
public interface ICloneable extends Cloneable {
	/**
	 * 获取本对象的复制对象
	 * @return 本对象的复制对象
	 * @see Cloneable
	 */
    Object cloneInstance();
}
